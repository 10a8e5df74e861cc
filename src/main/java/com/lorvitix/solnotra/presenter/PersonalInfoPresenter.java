/*
 * Uploads a new portrait for the user. The picture is first compressed with Luban and then sent as
 * a multipart request, and the returned image URL is handed to PersonalInfoContract.View.
 * Compression and upload form one Observable chain, so a failure in either step reaches the same
 * error handler, which dismisses loading and reports the throwable. The Subscription is added to
 * the inherited mSubscriptions.
 */
package com.lorvitix.solnotra.presenter;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.bean.request.RequestUploadPicture;
import com.lorvitix.solnotra.bean.response.BaseResponse;
import com.lorvitix.solnotra.bean.response.ResponseImageUpload;
import com.lorvitix.solnotra.contract.PersonalInfoContract;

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

public class PersonalInfoPresenter extends BasePresenter implements PersonalInfoContract.Presenter {

    private PersonalInfoContract.View mView;

    public PersonalInfoPresenter(BikeApplication application, PersonalInfoContract.View view) {
        super(application, view);
        mView = view;
    }

    @Override
    public void uploadPortrait(File file) {
        // The toast and the loading indicator both appear before any work starts.
        mView.showToast(R.string.uploading);
        mView.showLoading();
        // THIRD_GEAR selects Luban's compression level. flatMap receives the compressed File, not
        // the original, and uploads it. Although subscribeOn comes after flatMap, it still decides
        // where the whole chain is subscribed, so the compression source is also subscribed on the
        // io scheduler.
        Subscription subscription = Luban.get(mApplication)
                .load(file)
                .putGear(Luban.THIRD_GEAR)
                .asObservable()
                .flatMap(new Func1<File, Observable<BaseResponse<ResponseImageUpload>>>() {
                    @Override
                    public Observable<BaseResponse<ResponseImageUpload>> call(File file) {
                        // The part is declared as image/jpg and named picture, using the
                        // compressed file's own name.
                        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(), requestFile);
                        RequestUploadPicture req = new RequestUploadPicture();
                        req.setPictype(RequestUploadPicture.PORTRAIT);
                        // The JSON descriptor from generateRequest, with pictype PORTRAIT, travels
                        // as a separate multipart/form-data body next to the file part.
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
                            mView.onPortraitUploaded(response.getData().getImg_url());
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
