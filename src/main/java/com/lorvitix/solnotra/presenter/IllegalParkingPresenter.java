/*
 * Supports reporting an illegally parked bike. uploadIllegalParkingPicture compresses a photo with
 * Luban, uploads it as a BIKE-type multipart picture and hands the returned image URL to the view.
 * submitIllegalParkingInfo sends a bike id, a picture URL and a description through the
 * breakdown-report endpoint with type 2. The two calls are independent here and nothing enforces
 * their order. Both show loading first, do the work on the IO scheduler and dismiss loading on the
 * main thread before reporting back.
 */
package com.lorvitix.solnotra.presenter;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.bean.request.RequestBreakdownInfo;
import com.lorvitix.solnotra.bean.request.RequestUploadPicture;
import com.lorvitix.solnotra.bean.response.BaseResponse;
import com.lorvitix.solnotra.bean.response.ResponseImageUpload;
import com.lorvitix.solnotra.contract.IllegalParkingContract;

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

public class IllegalParkingPresenter extends BasePresenter implements IllegalParkingContract.Presenter {

    private IllegalParkingContract.View mView;

    public IllegalParkingPresenter(BikeApplication application,
                                   IllegalParkingContract.View view) {
        super(application, view);
        mView = view;
    }

    @Override
    public void uploadIllegalParkingPicture(File file) {

        // The toast and loading indicator appear before compression begins, so the indicator spans
        // both compression and upload.
        mView.showToast(R.string.uploading);
        mView.showLoading();
        // Luban compresses the photo at THIRD_GEAR and emits the compressed file, and flatMap
        // turns it into the upload request. One subscription therefore owns both steps, with the
        // work on the IO scheduler and the callbacks on the main thread.
        Subscription subscription = Luban.get(mApplication).load(file)
                .putGear(Luban.THIRD_GEAR)
                .asObservable()
                .flatMap(new Func1<File, Observable<BaseResponse<ResponseImageUpload>>>() {
                    @Override
                    public Observable<BaseResponse<ResponseImageUpload>> call(File file) {

                        // The photo is declared as image/jpg regardless of its real format and
                        // sent as form field "picture" under the compressed file's name.
                        RequestBody requestFile =
                                RequestBody.create(MediaType.parse("image/jpg"), file);

                        MultipartBody.Part body =
                                MultipartBody.Part.createFormData("picture", file.getName(), requestFile);

                        RequestUploadPicture request = new RequestUploadPicture();
                        // The BIKE picture type rides in the description part via generateRequest;
                        // it is what separates this upload from the DEPOSIT uploads sent to the
                        // same endpoint.
                        request.setPictype(RequestUploadPicture.BIKE);

                        RequestBody description =
                                RequestBody.create(MediaType.parse("multipart/form-data"), generateRequest(request));

                        return mBikeServer.upload(description, body);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<ResponseImageUpload>>() {
                    @Override
                    public void call(BaseResponse<ResponseImageUpload> response) {
                        mView.dismissLoading();
                        if (response.isSuccess()) {
                            // Only the image URL reaches the view; that URL is the kind of value
                            // submitIllegalParkingInfo takes as url.
                            mView.onPictureUploaded(response.getData().getImg_url());
                        } else {
                            onError(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Dismissing here as well keeps a compression or network failure from
                        // leaving the indicator on screen.
                        mView.dismissLoading();
                        mView.onError(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void submitIllegalParkingInfo(long bikeId, String url, String illegalDesc) {

        mView.showLoading();
        // Illegal-parking reports reuse the breakdown request and the submitBreakdownInfo
        // endpoint, with type set to 2. The bike id, URL and description are sent without any
        // checks here.
        RequestBreakdownInfo request = new RequestBreakdownInfo();
        request.setBid(bikeId);
        request.setPic(url);
        request.setDesc(illegalDesc);
        request.setType(2);

        Subscription subscription = mBikeServer.submitBreakdownInfo(generateRequest(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Void>>() {
                    @Override
                    public void call(BaseResponse<Void> response) {
                        mView.dismissLoading();
                        if (response.isSuccess()) {
                            // The server's message is passed on because the response has no data
                            // body.
                            mView.onIllegalParkingInfoUploaded(response.getMsg());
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
