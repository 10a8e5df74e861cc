/*
 * Loads one page of the user's trip history as Orders and hands it to MyTravelContract.View. The
 * request runs on the io scheduler, results arrive on the main thread, and the Subscription is
 * kept in the inherited mSubscriptions.
 */
package com.lorvitix.solnotra.presenter;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.bean.request.RequestList;
import com.lorvitix.solnotra.bean.response.BaseResponse;
import com.lorvitix.solnotra.bean.response.BaseResponseList;
import com.lorvitix.solnotra.contract.MyTravelContract;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyTravelPresenter extends BasePresenter implements MyTravelContract.Presenter {

    private MyTravelContract.View mView;

    public MyTravelPresenter(BikeApplication application, MyTravelContract.View view) {
        super(application, view);
        mView = view;
    }

    /**
     * page is final so both callbacks can report which page they belong to. No loading indicator
     * is shown, and both failure paths call onTravelListGetFail(page) before the error is
     * reported.
     */
    @Override
    public void getTravelList(final int page) {
        RequestList req = new RequestList();
        req.setPage(page);
        Subscription subscription = mBikeServer.getTravelList(generateRequest(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<BaseResponseList<Order>>>() {
                    @Override
                    public void call(BaseResponse<BaseResponseList<Order>> response) {
                        if (response.isSuccess()) {
                            // canLoadMore comes from the list wrapper in the reply and tells the
                            // view whether there is another page after this one.
                            mView.onTravelListGetted(
                                    response.getData().getList(),
                                    page,
                                    response.getData().canLoadMore());
                        } else {
                            mView.onTravelListGetFail(page);
                            onError(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.onTravelListGetFail(page);
                        mView.onError(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }
}
