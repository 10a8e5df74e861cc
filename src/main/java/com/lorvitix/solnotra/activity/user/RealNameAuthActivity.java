/*
 * Runs a real-name or student verification form: the user enters a name and a document number,
 * adds two photos (one held in hand, one front view) from the camera or the gallery, and then
 * submits. Each photo result comes back through onActivityResult, which turns the request code and
 * mAuthType into a picture type number and asks the presenter to upload the file. The presenter
 * replies through onCertificatePictureUploaded, which stores the returned URL and shows the image.
 * submitAuth reaches the presenter only after both URLs are set, and onAuthInfoUploaded then marks
 * the local user as under review and closes the screen.
 */
package com.lorvitix.solnotra.activity.user;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.bean.User;
import com.lorvitix.solnotra.bean.request.RequestAuthInfo;
import com.lorvitix.solnotra.bean.request.RequestUploadPicture;
import com.lorvitix.solnotra.contract.RealNameAuthContract;
import com.lorvitix.solnotra.fragment.dialog.SingleChoiceDialog;
import com.lorvitix.solnotra.presenter.RealNameAuthPresenter;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * 实名认证/学生认证界面
 */
public class RealNameAuthActivity extends BaseActivity implements RealNameAuthContract.View {

    /**
     * These four codes let onActivityResult tell which slot (in hand or front) and which source
     * (camera or gallery) a result belongs to, so they must stay distinct from each other.
     */
    private static final int REQUEST_CODE_TAKE_PHOTOS_IN_HAND = 611; // 手持，工作证或学生证，相机拍摄
    private static final int REQUEST_CODE_OPEN_PHOTO_ALBUM_IN_HAND = 77; // 手持，工作证或学生证，相册选取
    private static final int REQUEST_CODE_TAKE_PHOTOS_FRONT = 89; // 正面照，身份证或学生证，相机拍摄
    private static final int REQUEST_CODE_OPEN_PHOTO_ALBUM_FRONT = 914; // 正面照，身份证或学生证，相册选取

    /**
     * Values of mAuthType, passed under the key TYPE. onCreate treats any value other than
     * TYPE_STUDENT as real-name, but onActivityResult uploads only for exactly 1 or 2.
     */
    public static final int TYPE_REAL_NAME = 1;
    public static final int TYPE_STUDENT = 2;
    public static final String TYPE = "auth_type";

    @BindView(R.id.txt_title)
    TextView txtTitle; // 标题
    @BindView(R.id.edit_name)
    EditText editName; // 姓名输入框
    @BindView(R.id.lyt_credentials_type)
    LinearLayout lytCredentialsType; // 证件类型布局
    @BindView(R.id.txt_credentials_type)
    TextView txtCredentialsType; // 证件类型文字。学生认证界面文字：学生证
    @BindView(R.id.edit_ID)
    EditText editID; // 身份证号/学号
    @BindView(R.id.img_photo_in_hand)
    ImageView imgPhotoInHand; // 手持身份证照/工作证学生证
    @BindView(R.id.lyt_photo_in_hand_mask)
    RelativeLayout lytPhotoInHandMask; // 手持身件照下面的文字提示，没上传时有，否则隐藏掉
    @BindView(R.id.img_photo_front)
    ImageView imgPhotoFront; // 正面照/学生证
    @BindView(R.id.lyt_photo_front_mask)
    RelativeLayout lytPhotoFrontMask; // 正面照下面的文字提示，没上传时有，否则隐藏掉
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private int mAuthType; // 认证类型，1：实名认证，2：学生认证。
    /**
     * Stays null until onCertificatePictureUploaded delivers a URL, and submitAuth refuses to
     * submit while it is empty.
     */
    private String mUrlInHand; // 手持身份证照功工作证学生证地址
    private String mUrlFront; // 正面照\学生证地址
    /**
     * Both camera requests share this one field, so starting a second camera capture replaces the
     * uri stored by the first.
     */
    private Uri mUriPhotoChosen = null; // 通过相机拍摄的照片的uri，拍摄前自己保存，返回后据此上传
    private RealNameAuthContract.Presenter mPresenter;

    /**
     * The dialog listeners read index 0 as camera and index 1 as gallery.
     */
    private String[] mGetPictureWays;
    private String[] mCredentialsTypes;
    /**
     * Sent to uploadAuthInfo. It is 0 on the student screen and 1-based (dialog position + 1) on
     * the real-name screen.
     */
    private int mCredentialsType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mUriPhotoChosen = savedInstanceState.getParcelable("uriPhotoChosen");
        }
        setContentView(R.layout.activity_real_name_auth);
        ButterKnife.bind(this);

        // Falls back to TYPE_REAL_NAME when the launching intent carries no TYPE extra.
        mAuthType = getIntent().getIntExtra(TYPE, TYPE_REAL_NAME);

        // Created once here, and onDestroy calls unsubscribe on it.
        mPresenter = new RealNameAuthPresenter(mBikeApplication, this);

        mGetPictureWays = getResources().getStringArray(R.array.get_picture_ways);
        mCredentialsTypes = getResources().getStringArray(R.array.credentials_types);

        // The student screen gets no click listener on the credentials row, so mCredentialsType
        // stays 0 for the whole session.
        if (mAuthType == TYPE_STUDENT) {
            txtTitle.setText(R.string.student_authentication);
            txtCredentialsType.setText(R.string.student_id);
            mCredentialsType = RequestAuthInfo.STUDENT_ID;
        } else {
            txtTitle.setText(R.string.real_name_authentication);
            txtCredentialsType.setText(R.string.ID_card);
            // ID_CARD is the same value the dialog produces for position 0, so the default matches a
            // choice of the first entry.
            mCredentialsType = RequestAuthInfo.ID_CARD;
            lytCredentialsType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果上一个dialog依然存在，先移除。
                    SingleChoiceDialog credentialsTypeDialog = (SingleChoiceDialog)
                            mFragmentManager.findFragmentByTag("credentialsTypeDialog");
                    // A fast second tap could otherwise stack two dialogs under the same tag, so
                    // the old one is removed first.
                    if (credentialsTypeDialog != null) {
                        mFragmentManager.beginTransaction().remove(credentialsTypeDialog).commit();
                    }
                    credentialsTypeDialog = SingleChoiceDialog.newInstance(Arrays.asList(mCredentialsTypes));
                    credentialsTypeDialog.setSingleChoiceDialogListener(new SingleChoiceDialog.SingleChoiceDialogListener() {
                        @Override
                        public void onItemClick(SingleChoiceDialog dialog, int position) {
                            // dismissAllowingStateLoss lets the dialog close even after the
                            // activity state has been saved, without throwing.
                            dialog.dismissAllowingStateLoss();
                            // For example, tapping the third entry (position 2) stores type 3 and
                            // shows mCredentialsTypes[2].
                            mCredentialsType = position + 1; // 证件类型从1开始编号
                            txtCredentialsType.setText(mCredentialsTypes[position]);
                        }
                    });
                    credentialsTypeDialog.show(mFragmentManager, "credentialsTypeDialog");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @OnClick(R.id.img_back)
    public void finishActivity() {
        finish();
    }

    /**
     * 上传手持身份证照/工作证或学生证
     */
    @OnClick(R.id.lyt_photo_in_hand)
    public void uploadPhotoInHand() {
        //如果上一个dialog依然存在，先移除。
        SingleChoiceDialog pictureDialog = (SingleChoiceDialog)
                mFragmentManager.findFragmentByTag("pictureDialog");
        // Same guard as the credentials dialog. Both photo buttons share the "pictureDialog" tag,
        // so this also removes a dialog opened by the other button.
        if (pictureDialog != null) {
            mFragmentManager.beginTransaction().remove(pictureDialog).commit();
        }

        pictureDialog = SingleChoiceDialog.newInstance(Arrays.asList(mGetPictureWays));
        pictureDialog.setSingleChoiceDialogListener(new SingleChoiceDialog.SingleChoiceDialogListener() {
            @Override
            public void onItemClick(SingleChoiceDialog dialog, int position) {
                dialog.dismissAllowingStateLoss();
                // Positions other than 0 and 1 fall through both checks and do nothing.
                if (position == 0) {
                    // 从相机拍摄
                    photoFromCamera(REQUEST_CODE_TAKE_PHOTOS_IN_HAND);
                }

                if (position == 1) {
                    // 从相册选取
                    photoFromGallery(REQUEST_CODE_OPEN_PHOTO_ALBUM_IN_HAND);
                }
            }
        });
        pictureDialog.show(mFragmentManager, "pictureDialog");
    }

    /**
     * 上传正面照/学生证
     */
    @OnClick(R.id.lyt_photo_front)
    public void uploadPhotoFront() {
        //如果上一个dialog依然存在，先移除。
        SingleChoiceDialog pictureDialog = (SingleChoiceDialog)
                mFragmentManager.findFragmentByTag("pictureDialog");
        if (pictureDialog != null) {
            mFragmentManager.beginTransaction().remove(pictureDialog).commit();
        }

        pictureDialog = SingleChoiceDialog.newInstance(Arrays.asList(mGetPictureWays));
        pictureDialog.setSingleChoiceDialogListener(new SingleChoiceDialog.SingleChoiceDialogListener() {
            @Override
            public void onItemClick(SingleChoiceDialog dialog, int position) {
                dialog.dismissAllowingStateLoss();
                // Same choices as uploadPhotoInHand, but with the front-photo request codes, so
                // the results land in the front slot.
                if (position == 0) {
                    // 从相机拍摄
                    photoFromCamera(REQUEST_CODE_TAKE_PHOTOS_FRONT);
                }

                if (position == 1) {
                    // 从相册选取
                    photoFromGallery(REQUEST_CODE_OPEN_PHOTO_ALBUM_FRONT);
                }
            }
        });
        pictureDialog.show(mFragmentManager, "pictureDialog");
    }

    /**
     * 提交认证信息
     */
    @OnClick(R.id.btn_submit)
    public void submitAuth() {
        // Input is trimmed, so a name or number made only of spaces counts as empty.
        String name = editName.getText().toString().trim();
        String IDNo = editID.getText().toString().trim();
        // Checks run in screen order, and the first one that fails shows its toast and stops. Only
        // the two text fields receive focus, because the photo slots have no input to focus.
        if (TextUtils.isEmpty(name)) {
            editName.requestFocus();
            showToast(R.string.please_input_your_name_first);
            return;
        }

        if (TextUtils.isEmpty(IDNo)) {
            editID.requestFocus();
            showToast(R.string.please_input_your_credentials_number_first);
            return;
        }

        // The photo URLs are set only by onCertificatePictureUploaded, so a photo that was picked
        // but has not finished uploading still blocks submission.
        if (TextUtils.isEmpty(mUrlInHand)) {
            showToast(R.string.please_upload_credentials_photo_in_hand_first);
            return;
        }

        if (TextUtils.isEmpty(mUrlFront)) {
            showToast(R.string.please_upload_credentials_front_photo_first);
            return;
        }

        mPresenter.uploadAuthInfo(name, IDNo, mAuthType, mCredentialsType);
    }

    /**
     * 从相机拍摄照片
     */
    private void photoFromCamera(int requestCode) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动系统相机拍照
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

            // The yyyyMMddHHmmss pattern gives a 14-digit timestamp, used as both the display name
            // and the description of the new image row.
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String name = simpleDateFormat.format(date);
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name); //名称
            values.put(MediaStore.Images.Media.DESCRIPTION, name); //描述
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Inserting the row first creates a MediaStore uri that the camera app writes the full
            // image into through EXTRA_OUTPUT.
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, requestCode);
            // Kept because the camera cases in onActivityResult read the file from this uri, not
            // from the returned intent.
            mUriPhotoChosen = uri;
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.open_camera_error);
        }
    }

    /**
     * 从相册选取照片
     */
    private void photoFromGallery(int requestCode) {
        try {
            Intent intent = new Intent(); // 启动系统相册选取图片
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            // ACTION_PICK with an image MIME type returns the chosen image's uri in the result
            // intent's data.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showToast(R.string.open_photo_album_error);
        }
    }

    /**
     * 通过Uri获取文件绝对地址
     */
    private String getUriPath(Uri uri) {
        // Resolves a uri to a file path. A uri with no scheme, or a file uri, yields its path
        // directly. A content uri is queried for the DATA column of its first row. Any other
        // scheme, an empty cursor or a missing column yields null.
        if (uri == null) {
            return null;
        }

        String path = null;
        String scheme = uri.getScheme();
        if (scheme == null) {
            path = uri.getPath();
        } else if ("file".equals(scheme)) {
            path = uri.getPath();
        } else if ("content".equals(scheme)) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                // Closed in every branch where a cursor was returned, whether or not a row was
                // read.
                cursor.close();
            }
        }
        return path;
    }

    @Override
    public void onCertificatePictureUploaded(String url, int pictureType) {
        // These numbers match what onActivityResult sends: 6 and 7 fill the in-hand slot, 1 and 2
        // fill the front slot, and any other value is ignored. Hiding the mask removes the "not
        // uploaded" hint over the image.
        switch (pictureType) {
            case RequestUploadPicture.CERTIFICATE_IN_HAND: // 手持身份证照
                mUrlInHand = url;
                Glide.with(RealNameAuthActivity.this).load(url).into(imgPhotoInHand);
                lytPhotoInHandMask.setVisibility(View.GONE);
                break;
            case RequestUploadPicture.STUDENT_CERTIFICATE_IN_HAND: // 工作证或学生证
                mUrlInHand = url;
                Glide.with(RealNameAuthActivity.this).load(url).into(imgPhotoInHand);
                lytPhotoInHandMask.setVisibility(View.GONE);
                break;
            case RequestUploadPicture.ID_CARD: // 身份证正面照
                mUrlFront = url;
                Glide.with(RealNameAuthActivity.this).load(url).into(imgPhotoFront);
                lytPhotoFrontMask.setVisibility(View.GONE);
                break;
            case RequestUploadPicture.STUDENT_ID: // 学生证照
                mUrlFront = url;
                Glide.with(RealNameAuthActivity.this).load(url).into(imgPhotoFront);
                lytPhotoFrontMask.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onAuthInfoUploaded(String message) {
        // A fresh User with only the status flag for the submitted type set to AUTHING is passed to
        // updateUser.
        User user = new User();
        if (mAuthType == TYPE_STUDENT) {
            user.setStdstat(User.AUTHING);
        } else {
            user.setRealstat(User.AUTHING);
        }
        mUserConfig.updateUser(user);

        // A message from the presenter takes precedence over the built-in success text.
        if (TextUtils.isEmpty(message)) {
            showToast(R.string.auth_info_upload_success);
        } else {
            showToast(message);
        }

        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept for a camera result that arrives after this screen was recreated.
        outState.putParcelable("uriPhotoChosen", mUriPhotoChosen);
    }

    /**
     * 在相机拍摄或相册选取照片后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Maps each result to a picture type: front is 1 for real-name and 2 for student, and in
        // hand is 6 for real-name and 7 for student. For example, a student who picks a front
        // photo from the gallery comes back with 914, which uploads type 2, and case 2 in
        // onCertificatePictureUploaded then sets mUrlFront. A result other than RESULT_OK, such as
        // a cancel, uploads nothing, and a cancelled capture's empty row is deleted. A picture with
        // no file path is not uploaded either.
        String path;
        switch (requestCode) {
            case REQUEST_CODE_OPEN_PHOTO_ALBUM_FRONT:
                // 选择正面照/身份证
                path = resultCode == RESULT_OK && data != null ? getUriPath(data.getData()) : null;
                if (path != null) {
                    switch (mAuthType) {
                        case TYPE_REAL_NAME:
                            mPresenter.uploadCertificatePicture(new File(path),
                                    RequestUploadPicture.ID_CARD);
                            break;
                        case TYPE_STUDENT:
                            mPresenter.uploadCertificatePicture(new File(path),
                                    RequestUploadPicture.STUDENT_ID);
                            break;
                    }
                }
                break;
            case REQUEST_CODE_TAKE_PHOTOS_FRONT:
                // 相机拍摄正面照/身份证
                path = resultCode == RESULT_OK ? getUriPath(mUriPhotoChosen) : null;
                if (path != null) {
                    switch (mAuthType) {
                        case TYPE_REAL_NAME:
                            mPresenter.uploadCertificatePicture(new File(path),
                                    RequestUploadPicture.ID_CARD);
                            break;
                        case TYPE_STUDENT:
                            mPresenter.uploadCertificatePicture(new File(path),
                                    RequestUploadPicture.STUDENT_ID);
                            break;
                    }
                } else if (resultCode != RESULT_OK && mUriPhotoChosen != null) {
                    // A cancelled capture leaves an empty row, which leaves the gallery too.
                    getContentResolver().delete(mUriPhotoChosen, null, null);
                }
                break;
            case REQUEST_CODE_OPEN_PHOTO_ALBUM_IN_HAND:
                // 选择从工作证\学生证/手持身份证照
                path = resultCode == RESULT_OK && data != null ? getUriPath(data.getData()) : null;
                if (path != null) {
                    switch (mAuthType) {
                        case TYPE_REAL_NAME:
                            mPresenter.uploadCertificatePicture(new File(path),
                                    RequestUploadPicture.CERTIFICATE_IN_HAND);
                            break;
                        case TYPE_STUDENT:
                            mPresenter.uploadCertificatePicture(new File(path),
                                    RequestUploadPicture.STUDENT_CERTIFICATE_IN_HAND);
                            break;
                    }
                }
                break;
            case REQUEST_CODE_TAKE_PHOTOS_IN_HAND:
                // 拍摄从工作证\学生证/手持身份证照
                path = resultCode == RESULT_OK ? getUriPath(mUriPhotoChosen) : null;
                if (path != null) {
                    switch (mAuthType) {
                        case TYPE_REAL_NAME:
                            mPresenter.uploadCertificatePicture(new File(path),
                                    RequestUploadPicture.CERTIFICATE_IN_HAND);
                            break;
                        case TYPE_STUDENT:
                            mPresenter.uploadCertificatePicture(new File(path),
                                    RequestUploadPicture.STUDENT_CERTIFICATE_IN_HAND);
                            break;
                    }
                } else if (resultCode != RESULT_OK && mUriPhotoChosen != null) {
                    // A cancelled capture leaves an empty row, which leaves the gallery too.
                    getContentResolver().delete(mUriPhotoChosen, null, null);
                }
                break;
        }
    }

    /**
     * 在Activity中开启该Activity
     *
     * @param context 上下文
     * @param type    认证类型
     */
    public static void startInstance(Context context, int type) {
        // Putting the type under TYPE is what makes onCreate choose the student or the real-name
        // layout.
        Intent intent = new Intent(context, RealNameAuthActivity.class);
        intent.putExtra(RealNameAuthActivity.TYPE, type);
        context.startActivity(intent);
    }
}
