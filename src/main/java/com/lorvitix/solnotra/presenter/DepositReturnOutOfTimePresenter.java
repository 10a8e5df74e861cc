/*
 * Sends deposit-refund evidence to the server in two independent requests. uploadPayOrderNoPicture
 * compresses a picture, uploads it as a DEPOSIT-type multipart picture and hands the returned
 * image URL to the view. depositReturnFeedback posts the payment type, a picture URL and a payment
 * order number. Both show the loading indicator first and run the work on the IO scheduler. Both
 * return to the main thread to dismiss the indicator and report back, and both register their
 * subscription in the inherited mSubscriptions.
 */
package com.lorvitix.solnotra.presenter;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.bean.request.RequestDepositReturnFeedback;
import com.lorvitix.solnotra.bean.request.RequestUploadPicture;
import com.lorvitix.solnotra.bean.response.BaseResponse;
import com.lorvitix.solnotra.bean.response.ResponseImageUpload;
import com.lorvitix.solnotra.contract.DepositReturnOutOfTimeContract;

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

public class DepositReturnOutOfTimePresenter extends BasePresenter implements DepositReturnOutOfTimeContract.Presenter {

    /**
     * Held with the contract-specific view type so this screen's own success callbacks can be
     * called; the same object is also passed to the base constructor.
     */
    private DepositReturnOutOfTimeContract.View mView;

    public DepositReturnOutOfTimePresenter(BikeApplication mApplication,
                                           DepositReturnOutOfTimeContract.View mView) {
        super(mApplication, mView);
        this.mView = mView;
    }

    @Override
    public void uploadPayOrderNoPicture(File file) {

        // The toast and the loading indicator appear before compression starts, so the indicator
        // covers the compression time as well as the upload.
        mView.showToast(R.string.uploading);
        mView.showLoading();
        // Luban compresses the file at THIRD_GEAR and emits the compressed file, and flatMap turns
        // it into the upload call. Compression and upload therefore form one chain owned by a
        // single subscription, running on the IO scheduler with results delivered on the main
        // thread.
        Subscription subscription = Luban.get(mApplication).load(file)
                .putGear(Luban.THIRD_GEAR)
                .asObservable()
                .flatMap(new Func1<File, Observable<BaseResponse<ResponseImageUpload>>>() {
                    @Override
                    public Observable<BaseResponse<ResponseImageUpload>> call(File file) {

                        // The part is declared as image/jpg whatever the source format was, and it
                        // is sent under the form field "picture" with the compressed file's name.
                        RequestBody requestFile =
                                RequestBody.create(MediaType.parse("image/jpg"), file);

                        MultipartBody.Part body =
                                MultipartBody.Part.createFormData("picture", file.getName(), requestFile);

                        RequestUploadPicture request = new RequestUploadPicture();
                        // The DEPOSIT picture type travels in the description part, serialized by
                        // generateRequest. It separates this upload from others to the same
                        // endpoint, such as the BIKE type used for illegal-parking photos.
                        request.setPictype(RequestUploadPicture.DEPOSIT);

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
                        // A response that arrives but reports failure goes to the inherited
                        // onError(response), not to the view's onError, so server-side failures
                        // and thrown errors take different paths.
                        if (response.isSuccess()) {
                            // Only the image URL from the response data reaches the view; a URL of
                            // this kind is what depositReturnFeedback takes as picUrl.
                            mView.onOrderNoPictureUpload(response.getData().getImg_url());
                        } else {
                            onError(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The indicator is dismissed on the error path too, so a failed
                        // compression or network call does not leave it showing.
                        mView.dismissLoading();
                        mView.onError(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void depositReturnFeedback(int payType, String picUrl, String payOrderNo) {

        mView.showLoading();
        // payType is sent as payment, picUrl as pic and payOrderNo as tran_id. None of them is
        // checked here, so empty or null values reach generateRequest as given.
        RequestDepositReturnFeedback request = new RequestDepositReturnFeedback();
        request.setPayment(payType);
        request.setPic(picUrl);
        request.setTran_id(payOrderNo);

        Subscription subscription = mBikeServer.depositReturnFeedback(generateRequest(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Void>>() {
                    @Override
                    public void call(BaseResponse<Void> response) {
                        mView.dismissLoading();
                        if (response.isSuccess()) {
                            // A success carries no data (Void), so the server's message is all the
                            // view receives.
                            mView.onDepositReturnFeedback(response.getMsg());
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
