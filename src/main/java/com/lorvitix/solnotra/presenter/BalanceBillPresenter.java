/*
 * Loads one page of the user's bill list from the server and hands the result back to the bill
 * view. The request is serialized by the shared base-class helper, runs on the IO scheduler and is
 * delivered on the Android main thread. The subscription is kept in the base composite, so
 * unsubscribe() cancels a page load that is still in flight.
 */
package com.lorvitix.solnotra.presenter;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.bean.Bill;
import com.lorvitix.solnotra.bean.request.RequestList;
import com.lorvitix.solnotra.bean.response.BaseResponse;
import com.lorvitix.solnotra.bean.response.BaseResponseList;
import com.lorvitix.solnotra.contract.BalanceBillContract;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BalanceBillPresenter extends BasePresenter implements BalanceBillContract.Presenter {

    private BalanceBillContract.View mView;

    public BalanceBillPresenter(BikeApplication application, BalanceBillContract.View view) {
        super(application, view);
        mView = view;
    }

    @Override
    public void getBillList(int page) {
        RequestList req = new RequestList();
        req.setPage(page);
        // The page number is passed to every callback, so the view can tell which page loaded or
        // failed; on success the list comes with the response's canLoadMore flag.
        Subscription subscription = mBikeServer.getBillList(generateRequest(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<BaseResponseList<Bill>>>() {
                    @Override
                    public void call(BaseResponse<BaseResponseList<Bill>> response) {
                        if (response.isSuccess()) {
                            mView.onBillListGot(response.getData().getList(),
                                    page, response.getData().canLoadMore());
                        } else {
                            // A server-side failure first tells the view which page failed, then
                            // reports a TokenError or RequestError through the base class.
                            mView.onBillListGetFail(page);
                            onError(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.onBillListGetFail(page);
                        mView.onError(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }
}
