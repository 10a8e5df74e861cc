/*
 * Handles real-name verification: uploading certificate pictures and submitting the user's name
 * and id details. Pictures are compressed with Luban and uploaded as multipart within one
 * Observable chain, while the details go as a plain request. Both results go to
 * RealNameAuthContract.View. Each request runs on the io scheduler with its callbacks on the main
 * thread, and every Subscription is added to the inherited mSubscriptions.
 */
package com.lorvitix.solnotra.presenter;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.bean.User;
import com.lorvitix.solnotra.bean.request.RequestAuthInfo;
import com.lorvitix.solnotra.bean.request.RequestUploadPicture;
import com.lorvitix.solnotra.bean.response.BaseResponse;
import com.lorvitix.solnotra.bean.response.ResponseImageUpload;
import com.lorvitix.solnotra.contract.RealNameAuthContract;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class RealNameAuthPresenter extends BasePresenter implements RealNameAuthContract.Presenter {

    private RealNameAuthContract.View mView;

    public RealNameAuthPresenter(BikeApplication application, RealNameAuthContract.View view) {
        super(application, view);
        mView = view;
    }

    /**
     * pictureType is final so it can be written into the upload request and also echoed back to
     * onCertificatePictureUploaded. That way the view receives the returned URL together with the
     * type it was uploaded as.
     */
    @Override
    public void uploadCertificatePicture(File file, final int pictureType) {
        mView.showToast(R.string.uploading);
        mView.showLoading();
        // Compress with Luban at gear 3 before uploading.
        Subscription subscription = Luban.get(mApplication)
                .load(file)
                .putGear(Luban.THIRD_GEAR)
                .asObservable()
                .flatMap(new Func1<File, Observable<BaseResponse<ResponseImageUpload>>>() {
                    @Override
                    public Observable<BaseResponse<ResponseImageUpload>> call(File file) {
                        // The file that reaches this point is the compressed output. It is sent as
                        // an image/jpg part named picture under its own file name.
                        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(), requestFile);
                        RequestUploadPicture req = new RequestUploadPicture();
                        req.setPictype(pictureType);
                        // The descriptor carrying pictype is JSON from generateRequest. It is sent
                        // as its own multipart/form-data body next to the picture part.
                        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), generateRequest(req));
                        return mBikeServer.upload(description, body);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<ResponseImageUpload>>() {
                    @Override
                    public void call(BaseResponse<ResponseImageUpload> response) {
                        mView.dismissLoading();
                        if (response.isSuccess()) {
                            mView.onCertificatePictureUploaded(response.getData().getImg_url(), pictureType);
                        } else {
                            onError(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        mView.onError(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Submits identity details. idNo goes into a different request field depending on authType,
     * while certificateType is sent as idtype in every case.
     */
    @Override
    public void uploadAuthInfo(String name, String idNo, int authType, int certificateType) {
        mView.showLoading();
        RequestAuthInfo req = new RequestAuthInfo();
        req.setType(authType);
        req.setRealame(name);
        // For example, a STUDENT submission puts the number in std_no and leaves id_no unset;
        // every other authType fills id_no instead.
        if (authType == RequestAuthInfo.STUDENT) {
            req.setStd_no(idNo);
        } else {
            req.setId_no(idNo);
        }
        req.setIdtype(certificateType);
        Subscription subscription = mBikeServer.uploadAuthInfo(generateRequest(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<User>>() {
                    @Override
                    public void call(BaseResponse<User> response) {
                        mView.dismissLoading();
                        if (response.isSuccess()) {
                            // The reply carries a User, but only the server message is passed to
                            // the view; the returned user is not stored here.
                            mView.onAuthInfoUploaded(response.getMsg());
                        } else {
                            onError(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        mView.onError(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }
}
