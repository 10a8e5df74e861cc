/*
 * Collects proof of payment for a late deposit refund: a screenshot of the payment order, the
 * order number and the payment channel. The screenshot comes from the camera or gallery, is
 * resolved to a file path by getUriPath and uploaded through the presenter, which reports the
 * stored URL to onOrderNoPictureUpload. depositReturnFeedback then sends that URL, the trimmed
 * order number and a numeric pay type, and onDepositReturnFeedback shows the outcome and closes
 * the screen. A text link opens a web page where the order number can be looked up.
 */
package com.lorvitix.solnotra.activity.other;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.bean.request.RequestDepositReturnFeedback;
import com.lorvitix.solnotra.contract.DepositReturnOutOfTimeContract;
import com.lorvitix.solnotra.fragment.dialog.SingleChoiceDialog;
import com.lorvitix.solnotra.presenter.DepositReturnOutOfTimePresenter;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class DepositReturnOutOfTimeActivity extends BaseActivity implements DepositReturnOutOfTimeContract.View {

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.radio_pay_type)
    RadioGroup radioPayType;

    @BindView(R.id.img_pay_order_no)
    ImageView imgPayOrderNo;


    @BindView(R.id.edit_pay_order_no)
    EditText editPayOrderNo;

    /**
     * Uploads the screenshot and sends the feedback, answering through onOrderNoPictureUpload and
     * onDepositReturnFeedback.
     */
    private DepositReturnOutOfTimeContract.Presenter mPresenter;

    /**
     * Picture source labels: position 0 opens the camera and position 1 opens the gallery.
     */
    private String[] mGetPictureWays;

    private static final int REQUEST_CODE_TAKE_PHOTOS = 1012;

    private static final int REQUEST_CODE_OPEN_PHOTO_ALBUM = 118;

    /**
     * Content URI the camera writes into; read back in onActivityResult because the camera branch
     * does not use the result intent.
     */
    private Uri mUriPhotoChosen = null;

    /**
     * URL of the uploaded screenshot; submission is refused while it is empty.
     */
    private String mPhotoUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mUriPhotoChosen = savedInstanceState.getParcelable("uriPhotoChosen");
        }

        setContentView(R.layout.activity_deposit_return_out_of_time);

        ButterKnife.bind(this);

        mGetPictureWays = getResources().getStringArray(R.array.get_picture_ways);

        mPresenter = new DepositReturnOutOfTimePresenter(mBikeApplication, this);

        txtTitle.setText(R.string.return_deposit_feedback);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's pending work, such as an upload, once the screen is gone.
        mPresenter.unsubscribe();
    }

    @OnClick(R.id.img_back)
    public void finishActivity() {

        finish();

    }

    @OnClick(R.id.lyt_order_no_img)
    public void takePhotos() {

        SingleChoiceDialog dialog =
                (SingleChoiceDialog) mFragmentManager.findFragmentByTag("pictureDialog");

        if (dialog != null) {

            mFragmentManager.beginTransaction().remove(dialog).commit();

        }

        // Build a fresh dialog on every tap, listing mGetPictureWays in order so positions match
        // the branches below.
        dialog = SingleChoiceDialog.newInstance(Arrays.asList(mGetPictureWays));

        dialog.setSingleChoiceDialogListener(new SingleChoiceDialog.SingleChoiceDialogListener() {
            @Override
            public void onItemClick(SingleChoiceDialog dialog, int position) {

                // Dismiss before opening the camera or gallery; the state-loss variant avoids an
                // exception after state is saved.
                dialog.dismissAllowingStateLoss();

                if (position == 0) {

                    photoFromCamera();

                }

                if (position == 1) {

                    photoFromGallery();

                }

            }
        });

        dialog.show(mFragmentManager, "pictureDialog");

    }

    /**
     * Opens the in-app web view, titled with the app name, on the order lookup page.
     */
    @OnClick(R.id.txt_query_order_no)
    public void queryPayOrderNo() {

        ActivityWebView.launchMe(DepositReturnOutOfTimeActivity.this,
                getString(R.string.app_name),"https://bikeshare.example/appweb/single/deposit.html");

    }


    /**
     * Checks the screenshot first, then the order number, focusing the field when it is empty;
     * only when both are present is the pay type read and the feedback sent.
     */
    @OnClick(R.id.btn_submit)
    public void depositReturnFeedback() {

        String orderNo = editPayOrderNo.getText().toString().trim();

        if (TextUtils.isEmpty(mPhotoUrl)) {

            showToast(R.string.please_upload_pay_order_screenshot_first);

        } else if (TextUtils.isEmpty(orderNo)) {

            editPayOrderNo.requestFocus();

            showToast(R.string.please_input_pay_order_no_first);

        } else {

            // Pay type code: 1 for the WeChat radio, 2 for the Alipay radio, and 0 when neither is
            // checked, e.g. an untouched group returns -1 and leaves 0.
            int payType = 0;

            switch(radioPayType.getCheckedRadioButtonId()) {

                case R.id.radio_wechat:

                    payType = RequestDepositReturnFeedback.WECHAT;

                    break;


                case R.id.radio_alipay:

                    payType = RequestDepositReturnFeedback.ALIPAY;

                    break;

                default:

                    break;

            }

            mPresenter.depositReturnFeedback(payType, mPhotoUrl, orderNo);

        }

    }

    /**
     * Keeps the URL for submission and shows the uploaded screenshot, loaded with Glide from that
     * URL.
     */
    @Override
    public void onOrderNoPictureUpload(String url) {

        mPhotoUrl = url;

        Glide.with(this).load(url).into(imgPayOrderNo);

    }

    /**
     * A non-empty presenter message wins over the default confirmation; the screen closes either
     * way.
     */
    @Override
    public void onDepositReturnFeedback(String msg) {

        if (!TextUtils.isEmpty(msg)) {

            showToast(msg);

        } else {

            showToast(R.string.pay_order_info_submitted);

        }

        finish();

    }

    /**
     * Inserts a new external MediaStore image named by a yyyyMMddHHmmss timestamp and has the
     * camera write into it. Any exception only logs and shows an error toast.
     */
    private void photoFromCamera () {

        try {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            //action is capture

            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

            Date date = new Date(System.currentTimeMillis());

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

            String filename = simpleDateFormat.format(date);

            ContentValues values = new ContentValues(3);

            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, filename);
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION, filename);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");

            Uri imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);

            // 指定照片保存位置

            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTOS);

            // Set only after the camera starts; onActivityResult turns it into a file path.
            mUriPhotoChosen = imageUri;

        } catch (Exception e) {

            e.printStackTrace();

            showToast(R.string.open_camera_error);

        }

    }

    /**
     * Asks an ACTION_PICK handler for image types; only ActivityNotFoundException is caught.
     */
    private void photoFromGallery () {

        try {

            Intent intent = new Intent();

            intent.setType("image/*");

            intent.setAction(Intent.ACTION_PICK);

            startActivityForResult(intent,REQUEST_CODE_OPEN_PHOTO_ALBUM);

        } catch (ActivityNotFoundException e) {

            e.printStackTrace();

            showToast(R.string.open_photo_album_error);

        }

    }

    /**
     * Same resolution as in the fault report: no scheme or a file scheme gives the URI path, a
     * content URI gives the DATA column of its first row, and anything else gives null.
     */
    private String getUriPath(Uri uri) {

        String path = null;

        if (uri != null) {

            String scheme = uri.getScheme();

            if (scheme == null) {

                path = uri.getPath();

            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {

                path = uri.getPath();

            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {

                String[] proj = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);

                if (cursor != null) {

                    if (cursor.moveToFirst()) {

                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

                        if (columnIndex > -1) {

                            path = cursor.getString(columnIndex);

                        }

                    }

                    cursor.close();

                }

            }

        }

        return path;

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept for a camera result that arrives after this screen was recreated.
        outState.putParcelable("uriPhotoChosen", mUriPhotoChosen);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case REQUEST_CODE_TAKE_PHOTOS:

                if (resultCode == RESULT_OK) {

                    // Camera result: the photo is at mUriPhotoChosen, so data is not read.
                    String path = getUriPath(mUriPhotoChosen);
                    if (path != null) {
                        mPresenter.uploadPayOrderNoPicture(new File(path));
                    }

                } else if (mUriPhotoChosen != null) {
                    // A cancelled capture leaves an empty row, which leaves the gallery too.
                    getContentResolver().delete(mUriPhotoChosen, null, null);
                }

                break;

            case REQUEST_CODE_OPEN_PHOTO_ALBUM:

                if (resultCode == RESULT_OK && data != null) {

                    // Gallery result: the picked image URI is in data.getData().
                    String path = getUriPath(data.getData());
                    if (path != null) {
                        mPresenter.uploadPayOrderNoPicture(new File(path));
                    }

                }

                break;

            default:

                break;

        }


    }
}
