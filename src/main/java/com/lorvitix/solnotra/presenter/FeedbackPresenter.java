/*
 * Posts free-text feedback to the server. The content is wrapped in a RequestFeedback and sent
 * through generateRequest on the IO scheduler. The server message, a failed response or a thrown
 * error is then reported to the view on the main thread.
 */
package com.lorvitix.solnotra.presenter;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.bean.request.RequestFeedback;
import com.lorvitix.solnotra.contract.FeedbackContract;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackPresenter extends BasePresenter implements FeedbackContract.Presenter {

    private FeedbackContract.View mView;

    public FeedbackPresenter(BikeApplication application, FeedbackContract.View view) {
        super(application, view);
        mView = view;
    }

    @Override
    public void feedback(String content) {

        mView.showLoading();
        RequestFeedback request = new RequestFeedback();
        // The content is sent as given; empty or blank text is not rejected here, so any such
        // check has to happen before this call or on the server.
        request.setDesc(content);

        Subscription subscription = mBikeServer.feedback(generateRequest(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mView.dismissLoading();
                    if (response.isSuccess()) {
                        mView.onFeedback(response.getMsg());
                    } else {
                        onError(response);
                    }
                }, throwable -> {
                    mView.dismissLoading();
                    mView.onError(throwable);
                });
        mSubscriptions.add(subscription);
    }
}
