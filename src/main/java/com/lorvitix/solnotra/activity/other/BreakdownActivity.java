/*
 * Collects a bike fault report: the user scans a bike code to get its id, taps one fault type in a
 * two-column grid, may attach a photo and a note, then submits. The bike id comes back from
 * ScanCodeActivity through onActivityResult. A photo from the camera or gallery is turned into a
 * file path by getUriPath and handed to the presenter for upload. The presenter reports the stored
 * URL through onPictureUploaded, and submit sends it with the rest of the report.
 * onBreakdownInfoSubmited shows the result and closes the screen.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.lorvitix.solnotra.adapter.AdapterBreakdown;
import com.lorvitix.solnotra.contract.BreakdownContract;
import com.lorvitix.solnotra.customView.DividerGridItemDecoration;
import com.lorvitix.solnotra.fragment.dialog.SingleChoiceDialog;
import com.lorvitix.solnotra.presenter.BreakdownPresenter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class BreakdownActivity extends BaseActivity implements BreakdownContract.View {

    /**
     * Request code for the scan screen; onActivityResult matches it to read the scanned bike id
     * from the result.
     */
    public static final int REQUEST_CODE_SCAN_CODE = 59;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.lyt_bike_info)
    LinearLayout lytBikeInfo;

    @BindView(R.id.img_scan)
    ImageView imgScan;

    @BindView(R.id.txt_bike_info)
    TextView txtBikeInfo;

    @BindView(R.id.recycler_breakdown)
    RecyclerView recyclerBreakdown;

    @BindView(R.id.img_breakdown)
    ImageView imgBreakdown;

    @BindView(R.id.edit_issue_supplement)
    EditText editIssueSupplement;

    private AdapterBreakdown mAdapter;

    /**
     * Uploads the photo and submits the report, answering through the contract callbacks
     * onPictureUploaded and onBreakdownInfoSubmited.
     */
    private BreakdownContract.Presenter mPresenter;

    private static final int REQUEST_CODE_TAKE_PHOTOS = 712;

    private static final int REQUEST_CODE_OPEN_PHOTO_ALBUM = 88;

    /**
     * Content URI the camera is told to write into; onActivityResult reads it back because the
     * camera branch never looks at the result intent.
     */
    private Uri mUriPhotoChosen = null;

    /**
     * URL of the uploaded photo, null until onPictureUploaded runs; submit passes it unchecked, so
     * a report can go out without a photo.
     */
    private String mPhotoUrl;

    /**
     * Scanned bike id, or -1 while no scan has succeeded; submit refuses to send while it is -1.
     */
    private long mBikeId;

    /**
     * Fault names from resources, shown only when the app config supplies no list.
     */
    private String[] mBreakdowns;

    /**
     * Labels for the picture source dialog, in order: position 0 opens the camera and position 1
     * opens the gallery.
     */
    private String[] mGetPictureWays;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mUriPhotoChosen = savedInstanceState.getParcelable("uriPhotoChosen");
        }

        setContentView(R.layout.activity_breakdown);

        ButterKnife.bind(this);

        mPresenter = new BreakdownPresenter(mBikeApplication, this);

        // Start in the "no bike scanned" state; only a successful scan result replaces this value.
        mBikeId = -1;

        mBreakdowns = getResources().getStringArray(R.array.breakdowns);

        mGetPictureWays = getResources().getStringArray(R.array.get_picture_ways);

        txtTitle.setText(R.string.breakdown_feedback);

        recyclerBreakdown.setLayoutManager(new GridLayoutManager(this, 2));

        recyclerBreakdown.addItemDecoration(new DividerGridItemDecoration(this, R.drawable.divider_w10_h10));

        // Prefer the fault list from the app config; a null or size-0 list falls back to
        // mBreakdowns, so the grid is never built from an empty config list.
        List<String> breakdowns = mAppConfig.getConfig().getTitlelist();

        if (breakdowns == null || breakdowns.size() == 0) {

            breakdowns = Arrays.asList(mBreakdowns);

        }

        mAdapter = new AdapterBreakdown(breakdowns);

        recyclerBreakdown.setAdapter(mAdapter);

        // A tap marks that grid position as checked in the adapter; submit later reads the choice
        // back with getCheckedBreakdown.
        recyclerBreakdown.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                mAdapter.check(position);

            }
        });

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

        Intent intent = new Intent(this, ScanCodeActivity.class);

        startActivityForResult(intent, REQUEST_CODE_SCAN_CODE);

    }

    @OnClick(R.id.lyt_breakdown_img)
    public void takeBreakdownPhotos() {

        SingleChoiceDialog dialog =
                (SingleChoiceDialog) mFragmentManager.findFragmentByTag("pictureDialog");

        if (dialog != null) {

            mFragmentManager.beginTransaction().remove(dialog).commit();

        }

        // Build a fresh dialog on every tap, listing mGetPictureWays in resource order so
        // positions match the branches below.
        dialog = SingleChoiceDialog.newInstance(Arrays.asList(mGetPictureWays));

        dialog.setSingleChoiceDialogListener(new SingleChoiceDialog.SingleChoiceDialogListener() {
            @Override
            public void onItemClick(SingleChoiceDialog dialog, int position) {

                // Dismiss before starting the camera or gallery; the state-loss variant avoids an
                // exception if the activity state has already been saved.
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

    @OnClick(R.id.btn_submit)
    public void submit() {

        // Checks run in order: a scanned bike first, then a fault type; the photo URL and the
        // trimmed supplement may both be empty.
        String breakDown =  mAdapter.getCheckedBreakdown();

        String supplement = editIssueSupplement.getText().toString().trim();

        if (mBikeId == -1) {

            showToast(R.string.please_input_bike_sn_first);

        } else if (TextUtils.isEmpty(breakDown)) {

            showToast(R.string.please_choose_breakdown_type_first);

        } else {

            mPresenter.submitBreakdownInfo(mBikeId, breakDown, mPhotoUrl, supplement);

        }

    }

    /**
     * Keeps the URL for submit and shows the uploaded image, loaded with Glide from that same URL.
     */
    @Override
    public void onPictureUploaded(String url) {

        mPhotoUrl = url;

        Glide.with(this).load(url).into(imgBreakdown);

    }

    @Override
    public void onBreakdownInfoSubmited(String msg) {

        if (!TextUtils.isEmpty(msg)) {

            showToast(msg);

        } else {

            showToast(R.string.breakdown_info_submitted_thank_you);

        }

        finish();

    }

    /**
     * Inserts a new image row into external MediaStore named by a fourteen-digit yyyyMMddHHmmss
     * timestamp, then asks the camera app to write the full picture into that URI. Any exception,
     * such as no camera app or no storage access, only logs and shows an error toast.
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

            // Set only after the camera activity starts without throwing; onActivityResult turns
            // it into a file path.
            mUriPhotoChosen = imageUri;

        } catch (Exception e) {

            e.printStackTrace();

            showToast(R.string.open_camera_error);

        }

    }

    /**
     * Asks any app that handles ACTION_PICK for image types; the chosen URI comes back in the
     * result's data. Only ActivityNotFoundException is caught here.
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

                    // Closed whether or not a row or column was found.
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

                    // Camera result: the photo is at mUriPhotoChosen, so data is not consulted and
                    // may be null.
                    String path = getUriPath(mUriPhotoChosen);
                    if (path != null) {
                        mPresenter.uploadBreakdownPicture(new File(path));
                    }

                } else if (mUriPhotoChosen != null) {
                    // A cancelled capture leaves an empty row, which leaves the gallery too.
                    getContentResolver().delete(mUriPhotoChosen, null, null);
                }

                break;

            case REQUEST_CODE_OPEN_PHOTO_ALBUM:

                if (resultCode == RESULT_OK && data != null) {

                    // Gallery result: the picked image URI is carried in data.getData().
                    String path = getUriPath(data.getData());
                    if (path != null) {
                        mPresenter.uploadBreakdownPicture(new File(path));
                    }

                }

                break;

            case REQUEST_CODE_SCAN_CODE:

                // scan succeeded
                if (resultCode == ScanCodeActivity.RESULT_CODE_BIKE_ID && data != null) {

                    // The -1 default keeps the "no bike scanned" state if the result lacks the
                    // extra.
                    mBikeId = data.getLongExtra("bikeId", -1);

                    // Restyle the bike box to the theme colour with a white icon and text to show
                    // a bike is set.
                    lytBikeInfo.setBackgroundResource(R.color.theme_color);

                    imgScan.setImageResource(R.drawable.icon_qrscan_white);

                    txtBikeInfo.setTextColor(ContextCompat.getColor(this, R.color.white));

                    // Fill the bike id into the bike_sn_colon_long format string.
                    txtBikeInfo.setText(String.format(getString(R.string.bike_sn_colon_long), mBikeId));

                }

                break;

            default:

                break;

        }


    }
}
