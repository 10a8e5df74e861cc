/*
 * Displays the signed-in user's profile from mUserConfig and lets the user replace the portrait
 * using the camera or the gallery. A choice dialog starts one of two external activities.
 * onActivityResult turns the returned Uri, or the one created before the camera opened, into a
 * file path with getUriPath and passes the File to the presenter. The presenter reports back
 * through onPortraitUploaded, which stores the new file id and reloads the image with a signature
 * string so Glide does not reuse its cached copy. updateView re-reads the user and runs again on
 * bus event 6, and the presenter is unsubscribed in onDestroy.
 */
package com.lorvitix.solnotra.activity.user;

import android.app.Activity;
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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.bean.User;
import com.lorvitix.solnotra.contract.PersonalInfoContract;
import com.lorvitix.solnotra.fragment.dialog.SingleChoiceDialog;
import com.lorvitix.solnotra.presenter.PersonalInfoPresenter;
import com.lorvitix.solnotra.rxbus.Events;
import com.lorvitix.solnotra.rxbus.RxBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import rx.functions.Action1;

public class PersonalInfoActivity extends BaseActivity implements PersonalInfoContract.View {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.img_portrait)
    ImageView imgPortrait;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_not_real_name)
    TextView txtNotRealName;
    @BindView(R.id.txt_mobile_number)
    TextView txtMobileNumber;
    @BindView(R.id.txt_real_name_status)
    TextView txtRealNameStatus;
    @BindView(R.id.txt_student_status)
    TextView txtStudentStatus;

    /**
     * The two request codes must differ because onActivityResult tells the camera and gallery
     * results apart by them alone.
     */
    private final static int REQUEST_CODE_OPEN_PHOTO_ALBUM = 68;
    private final static int REQUEST_CODE_TAKE_PHOTOS = 512;

    private PersonalInfoContract.Presenter mPresenter;
    /**
     * Dialog labels loaded from resources; onItemClick treats index 0 as camera and index 1 as
     * gallery.
     */
    private String[] mGetPictureWays;
    /**
     * MediaStore row created just before the camera is started; the camera case reads it back here
     * instead of from the result intent.
     */
    private Uri mUriPhotoChosen = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mUriPhotoChosen = savedInstanceState.getParcelable("uriPhotoChosen");
        }
        setContentView(R.layout.activity_personal_info);

        ButterKnife.bind(this);

        mGetPictureWays = getResources().getStringArray(R.array.get_picture_ways);
        mPresenter = new PersonalInfoPresenter(mBikeApplication, this);

        txtTitle.setText(R.string.personal_info);
        // The profile is filled in once now, then again whenever bus event 6 arrives.
        updateView();

        RxBus.with(this).setEvent(6).onNext(new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                updateView();
            }
        }).create();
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

    @OnClick(R.id.lyt_portrait)
    public void changePortrait() {
        SingleChoiceDialog pictureDialog = (SingleChoiceDialog) mFragmentManager.findFragmentByTag("pictureDialog");
        if (pictureDialog != null)
            mFragmentManager.beginTransaction().remove(pictureDialog).commit();

        // A fresh dialog is built on every tap, using the current picture-source labels.
        pictureDialog = SingleChoiceDialog.newInstance(Arrays.asList(mGetPictureWays));
        pictureDialog.setSingleChoiceDialogListener(new SingleChoiceDialog.SingleChoiceDialogListener() {
            @Override
            public void onItemClick(SingleChoiceDialog dialog, int position) {
                // dismissAllowingStateLoss still closes the dialog if the activity's state has
                // already been saved.
                dialog.dismissAllowingStateLoss();

                // Only positions 0 and 1 start anything; any other index just closes the dialog.
                if (position == 0)
                    photoFromCamera();
                if (position == 1)
                    photoFromGallery();
            }
        });
        pictureDialog.show(mFragmentManager, "pictureDialog");
    }

    @OnClick(R.id.lyt_real_name)
    public void authRealName() {
        User user = mUserConfig.getUser();
        // The auth screen opens only when authRealName returns true.
        if (user.authRealName()) {//要认证
            RealNameAuthActivity.startInstance(this, RealNameAuthActivity.TYPE_REAL_NAME);
        }
    }

    @OnClick(R.id.lyt_student)
    public void authStudent() {
        User user = mUserConfig.getUser();
        if (user.authStudent()) {//要认证
            RealNameAuthActivity.startInstance(this, RealNameAuthActivity.TYPE_STUDENT);
        }
    }

    private void updateView() {
        User user = mUserConfig.getUser();

        Glide.with(this)
                .load(user.getPortrait())
                .signature(new StringSignature(user.getPortraitSignatureStr()))
                .error(R.drawable.defualt_avatar)
                .into(imgPortrait);

        // With an empty real name, the name text is cleared and the not-verified label is shown
        // instead.
        if (!TextUtils.isEmpty(user.getRealname())) {
            txtName.setText(user.getRealname());
            txtNotRealName.setVisibility(View.GONE);
        } else {
            txtName.setText("");
            txtNotRealName.setVisibility(View.VISIBLE);
        }

        txtMobileNumber.setText(user.getPhone());

        txtRealNameStatus.setText(user.getRealNameStatusStr(this));
        txtRealNameStatus.setTextColor(user.getRealNameStatusColor(this));

        txtStudentStatus.setText(user.getStudentStatusStr(this));
        txtStudentStatus.setTextColor(user.getStudentStatusColor(this));
    }


    private void photoFromCamera() {
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // setAction sets the same capture action the constructor already set.
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定调用相机拍照后照片的储存路径
            final Date date = new Date(System.currentTimeMillis());
            // The pattern gives a 14-digit year-to-second stamp, so two shots taken in the same
            // second get the same display name.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String name = dateFormat.format(date);

            final ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.DESCRIPTION, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // insert returns the content Uri of a new image row, and EXTRA_OUTPUT tells the camera
            // app to write the photo there.
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTOS);
            // Stored only after the activity was started, so if any earlier step throws, the field
            // keeps its previous value.
            mUriPhotoChosen = uri;
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.open_camera_error);
        }
    }

    private void photoFromGallery() {
        try {
            Intent intent = new Intent();
            // 激活系统图库，选择一张图片
            intent.setType("image/*");// 开启Pictures画面Type设定为image
            intent.setAction(Intent.ACTION_PICK);// 使用Intent.ACTION_PICK这个Action
            // 开启一个带有返回值的Activity，请求码为REQUEST_CODE_OPEN_PHOTO_ALBUM
            startActivityForResult(intent, REQUEST_CODE_OPEN_PHOTO_ALBUM);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showToast(R.string.open_photo_album_error);
        }
    }

    /**
     * Resolves a Uri to a filesystem path. A null or file scheme uses the Uri's own path, and a
     * content scheme reads the DATA column of the first row returned. It gives null for a null
     * Uri, any other scheme, a null or empty cursor, or a missing column.
     */
    private String getUriPath(Uri uri) {
        String imagePath = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null)
                imagePath = uri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                imagePath = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            imagePath = cursor.getString(index);
                        }
                    }
                    // The cursor is closed whether or not it had a first row.
                    cursor.close();
                }
            }
        }
        return imagePath;
    }

    @Override
    public void onPortraitUploaded(String fileId) {
        // The stored user is updated first so that getPortrait and getPortraitSignatureStr below
        // reflect the new file id.
        mUserConfig.updateUserPortrait(fileId);

        User user = mUserConfig.getUser();

        Glide.with(this)
                .load(user.getPortrait())
                .signature(new StringSignature(user.getPortraitSignatureStr()))
                .error(R.drawable.defualt_avatar)
                .into(imgPortrait);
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
                // The gallery puts the chosen Uri in the result intent, so a null intent or a null
                // path means nothing is uploaded.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String path = getUriPath(data.getData());
                    if (path != null) {
                        mPresenter.uploadPortrait(new File(path));
                    }
                }
                break;
            case REQUEST_CODE_TAKE_PHOTOS:
                // The camera result intent is not read; the path comes from the Uri saved in
                // photoFromCamera, and a cancelled capture uploads nothing.
                if (resultCode == Activity.RESULT_OK) {
                    String path = getUriPath(mUriPhotoChosen);
                    if (path != null) {
                        mPresenter.uploadPortrait(new File(path));
                    }
                } else if (mUriPhotoChosen != null) {
                    // A cancelled capture leaves an empty row, which leaves the gallery too.
                    getContentResolver().delete(mUriPhotoChosen, null, null);
                }
        }
    }
}
