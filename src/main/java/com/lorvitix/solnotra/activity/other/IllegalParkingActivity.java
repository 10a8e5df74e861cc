/*
 * Lets a user report an illegally parked bike by supplying a bike id, a photo and an optional
 * note. The bike id comes back from the scan screen. The photo comes from the camera or gallery
 * through onActivityResult, which resolves the image to a file path and hands it to the presenter
 * for upload; the presenter then calls onPictureUploaded with the stored URL. submit forwards to
 * the presenter only once both mBikeId and mPhotoUrl are set, and onIllegalParkingInfoUploaded
 * closes the screen afterwards.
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
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.activity.order.ScanCodeActivity;
import com.lorvitix.solnotra.contract.IllegalParkingContract;
import com.lorvitix.solnotra.fragment.dialog.SingleChoiceDialog;
import com.lorvitix.solnotra.presenter.IllegalParkingPresenter;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * 违停上报界面
 */
public class IllegalParkingActivity extends BaseActivity implements IllegalParkingContract.View {

    /**
     * The three request codes only need to differ from one another so that onActivityResult can
     * tell the results apart.
     */
    public static final int REQUEST_CODE_SCAN_CODE = 59;
    private static final int REQUEST_CODE_TAKE_PHOTOS = 712;
    private static final int REQUEST_CODE_OPEN_PHOTO_ALBUM = 88;

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.lyt_bike_info)
    LinearLayout lytBikeInfo;
    @BindView(R.id.img_scan)
    ImageView imgScan;
    @BindView(R.id.txt_bike_info)
    TextView txtBikeInfo;
    @BindView(R.id.img_illegal_parking)
    ImageView imgIllegalParking;
    @BindView(R.id.edit_supplement_desc)
    EditText editSupplementDesc;

    private IllegalParkingContract.Presenter mPresenter;
    private String[] mGetPictureWays;
    /**
     * -1 means no bike has been scanned yet; submit checks for this value.
     */
    private long mBikeId;
    /**
     * Remote URL of the uploaded photo, set by onPictureUploaded. It stays null until an upload
     * comes back, which blocks submit.
     */
    private String mPhotoUrl;

    /**
     * Content URI created for the camera to write into, read back when the camera result arrives.
     */
    private Uri mUriPhotoChosen = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mUriPhotoChosen = savedInstanceState.getParcelable("uriPhotoChosen");
        }
        setContentView(R.layout.activity_illegal_parking);
        ButterKnife.bind(this);
        mBikeId = -1;
        // The order of this array matters: in takePhotos, item 0 opens the camera and item 1 opens
        // the gallery.
        mGetPictureWays = getResources().getStringArray(R.array.get_picture_ways);
        mPresenter = new IllegalParkingPresenter(mBikeApplication, this);
        txtTitle.setText(R.string.illegal_report);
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

    @OnClick(R.id.lyt_bike_info)
    public void scanForBikeInfo() {
        startActivityForResult(new Intent(this, ScanCodeActivity.class), REQUEST_CODE_SCAN_CODE);
    }

    /**
     * 拍摄或选择照片
     */
    @OnClick(R.id.lyt_illegal_parking_img)
    public void takePhotos() {
        SingleChoiceDialog pictureDialog = (SingleChoiceDialog) mFragmentManager.findFragmentByTag("pictureDialog");
        if (pictureDialog != null) {
            mFragmentManager.beginTransaction().remove(pictureDialog).commit();
        }
        pictureDialog = SingleChoiceDialog.newInstance(Arrays.asList(mGetPictureWays));
        pictureDialog.setSingleChoiceDialogListener(new SingleChoiceDialog.SingleChoiceDialogListener() {
            @Override
            public void onItemClick(SingleChoiceDialog dialog, int position) {
                dialog.dismissAllowingStateLoss();
                // Any other position only dismisses the dialog.
                if (position == 0) {
                    photoFromCamera();
                }
                if (position == 1) {
                    photoFromGallery();
                }
            }
        });
        pictureDialog.show(mFragmentManager, "pictureDialog");
    }

    /**
     * 上报违停
     */
    @OnClick(R.id.btn_submit)
    public void submit() {
        String supplement = editSupplementDesc.getText().toString().trim();
        // Checks run in order, bike id first and then photo. The supplement note may be empty.
        if (mBikeId == -1) {
            showToast(R.string.please_input_bike_sn_first);
        } else if (TextUtils.isEmpty(mPhotoUrl)) {
            showToast(R.string.please_upload_illegal_parking_bike_photo_first);
        } else {
            mPresenter.submitIllegalParkingInfo(mBikeId, mPhotoUrl, supplement);
        }

    }

    @Override
    public void onPictureUploaded(String url) {
        // Stores the URL that submit sends and shows the picture in the preview through Glide.
        mPhotoUrl = url;
        Glide.with(this).load(url).into(imgIllegalParking);
    }

    @Override
    public void onIllegalParkingInfoUploaded(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        } else {
            showToast(R.string.illegal_parking_info_submitted_thank_you);
        }
        finish();
    }

    /**
     * Creates an empty MediaStore image entry and asks the camera to write the shot into it. The
     * full image is then read back from mUriPhotoChosen rather than from the result Intent.
     */
    private void photoFromCamera() {
        try {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            Date date = new Date(System.currentTimeMillis());
            // The name is the current time as 14 digits, from year down to seconds.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String name = dateFormat.format(date);
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION, name);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");

            Uri uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTOS);
            // The URI is stored only if startActivityForResult returned without throwing.
            mUriPhotoChosen = uri;

        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.open_camera_error);
        }
    }

    private void photoFromGallery() {
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            startActivityForResult(intent, REQUEST_CODE_OPEN_PHOTO_ALBUM);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showToast(R.string.open_photo_album_error);
        }

    }

    /**
     * Turns a URI into a filesystem path. File URIs and URIs without a scheme use their path
     * directly; content URIs are looked up in the DATA column. Returns null for null input, for
     * any other scheme, or when the query gives no row or no such column.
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
                Cursor cursor = getContentResolver().query(uri, new String[]{
                        MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            path = cursor.getString(index);
                        }
                    }
                    // Closed whether or not a row was found.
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
            case REQUEST_CODE_OPEN_PHOTO_ALBUM:
                // The gallery reports the chosen image in data.getData().
                if (resultCode == RESULT_OK && data != null) {
                    String path = getUriPath(data.getData());
                    if (path != null) {
                        mPresenter.uploadIllegalParkingPicture(new File(path));
                    }
                }
                break;
            case REQUEST_CODE_TAKE_PHOTOS:
                // The result Intent isn't read here. The photo sits at the URI that
                // photoFromCamera created.
                if (resultCode == RESULT_OK) {
                    String path = getUriPath(mUriPhotoChosen);
                    if (path != null) {
                        mPresenter.uploadIllegalParkingPicture(new File(path));
                    }
                } else if (mUriPhotoChosen != null) {
                    // A cancelled capture leaves an empty row, which leaves the gallery too.
                    getContentResolver().delete(mUriPhotoChosen, null, null);
                }
                break;
            case REQUEST_CODE_SCAN_CODE:
                // 扫码成功的结果码
                if (resultCode == ScanCodeActivity.RESULT_CODE_BIKE_ID && data != null) {
                    // Falls back to -1 if the extra is absent, which leaves submit's bike check
                    // unmet.
                    mBikeId = data.getLongExtra("bikeId", -1);
                    // Restyles the bike row to show that a bike has been scanned, and fills in its
                    // id through the format string.
                    lytBikeInfo.setBackgroundResource(R.color.theme_color);
                    imgScan.setImageResource(R.drawable.icon_qrscan_white);
                    txtBikeInfo.setTextColor(ContextCompat.getColor(this, R.color.white));
                    txtBikeInfo.setText(String.format(getString(R.string.bike_sn_colon_long), mBikeId));
                }
                break;
            default:

                break;
        }
    }

}
