/*
 * Handles breakdown reports in two steps: it compresses and uploads a photo of the fault, then
 * submits the report with the returned image URL. The upload chains the Luban compressor into a
 * multipart upload with flatMap. Compression and upload therefore both run on the IO scheduler,
 * and one subscription covers the whole chain. Both methods show loading before they start and
 * dismiss it on every outcome.
 */
package com.lorvitix.solnotra.presenter;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.bean.request.RequestBreakdownInfo;
import com.lorvitix.solnotra.bean.request.RequestUploadPicture;
import com.lorvitix.solnotra.bean.response.BaseResponse;
import com.lorvitix.solnotra.bean.response.ResponseImageUpload;
import com.lorvitix.solnotra.contract.BreakdownContract;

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

public class BreakdownPresenter extends BasePresenter implements BreakdownContract.Presenter {

    private BreakdownContract.View mView;

    public BreakdownPresenter(BikeApplication application, BreakdownContract.View view) {
        super(application, view);
        mView = view;
    }
    
    @Override
    public void uploadBreakdownPicture(File file) {

        mView.showToast(R.string.uploading);
        mView.showLoading();
        // Luban compresses the picked file with its THIRD_GEAR setting and emits the compressed
        // file, which is what gets uploaded.
        Subscription subscription = Luban.get(mApplication)
                .load(file)
                .putGear(Luban.THIRD_GEAR)
                .asObservable()
                .flatMap(new Func1<File, Observable<BaseResponse<ResponseImageUpload>>>() {
                    @Override
                    public Observable<BaseResponse<ResponseImageUpload>> call(File file) {
                        // The image part is sent under the form field "picture", with the
                        // compressed file's name and an image/jpg media type.
                        RequestBody requestFile =
                                RequestBody.create(MediaType.parse("image/jpg"), file);
                        MultipartBody.Part body = MultipartBody.Part.
                                createFormData("picture", file.getName(), requestFile);

                        // A second part carries the JSON request with pictype BIKE, built by the
                        // same generateRequest used for plain calls.
                        RequestUploadPicture req = new RequestUploadPicture();
                        req.setPictype(RequestUploadPicture.BIKE);
                        RequestBody description =
                                RequestBody.create(
                                        MediaType.parse("multipart/form-data"),
                                        generateRequest(req));

                        // The upload observable replaces the compressor's output, so the
                        // subscriber below sees only the server response.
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
                            // Only the uploaded image URL is forwarded; the rest of the response
                            // data is ignored.
                            mView.onPictureUploaded(response.getData().getImg_url());
                        } else {
                            onError(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error in either compression or upload reaches this handler, because
                        // both run inside the one chain.
                        mView.dismissLoading();
                        mView.onError(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void submitBreakdownInfo(long bikeId, String breakdown, String picUrl, String breakdownDesc) {
        // Bike id, title, picture URL and description go into one request, with type fixed to 1.
        mView.showLoading();

        RequestBreakdownInfo req = new RequestBreakdownInfo();
        req.setBid(bikeId);
        req.setTitle(breakdown);
        req.setPic(picUrl);
        req.setDesc(breakdownDesc);
        req.setType(1);
        Subscription subscription = mBikeServer.submitBreakdownInfo(generateRequest(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Void>>() {
                    @Override
                    public void call(BaseResponse<Void> response) {
                        mView.dismissLoading();
                        if (response.isSuccess()) {
                            // The server message is passed back as the confirmation text; a
                            // failure goes through onError.
                            mView.onBreakdownInfoSubmited(response.getMsg());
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
