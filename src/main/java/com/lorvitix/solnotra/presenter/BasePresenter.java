/*
 * Holds what every presenter shares: the server interface, the application's app and user
 * configuration, and a composite of pending Rx subscriptions. Subclasses serialize a request with
 * generateRequest, subscribe to the call and add the result to mSubscriptions. onError turns a
 * failed response into a typed error for the view.
 */
package com.lorvitix.solnotra.presenter;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.bean.request.BaseRequest;
import com.lorvitix.solnotra.bean.response.BaseResponse;
import com.lorvitix.solnotra.contract.IBaseView;
import com.lorvitix.solnotra.exception.RequestError;
import com.lorvitix.solnotra.exception.TokenError;
import com.lorvitix.solnotra.model.AppConfig;
import com.lorvitix.solnotra.model.BikeServer;
import com.lorvitix.solnotra.model.ServerFactory;
import com.lorvitix.solnotra.model.UserConfig;
import com.lorvitix.solnotra.util.GsonUtil;

import rx.subscriptions.CompositeSubscription;

public class BasePresenter {

    protected BikeApplication mApplication;
    protected CompositeSubscription mSubscriptions;
    protected BikeServer mBikeServer;
    protected AppConfig mAppConfig;
    protected UserConfig mUserConfig;

    private IBaseView mView;

    public BasePresenter(BikeApplication application, IBaseView view) {
        mApplication = application;
        mSubscriptions = new CompositeSubscription();
        mBikeServer = ServerFactory.getBikeServer();
        mAppConfig = mApplication.getAppConfig();
        mUserConfig = mApplication.getUserConfig();

        mView = view;
    }

    /**
     * Cancels every subscription added so far; an RxJava 1 CompositeSubscription stays
     * unsubscribed, so anything added later is cancelled at once.
     */
    public void unsubscribe() {
        mSubscriptions.unsubscribe();
    }

    /**
     * A token-invalid response becomes a TokenError and any other becomes a RequestError; both
     * carry the server message.
     */
    protected void onError(BaseResponse response) {
        if (response.isTokenInvalid()) {
            mView.onError(new TokenError(response.getMsg()));
        } else {
            mView.onError(new RequestError(response.getMsg()));
        }
    }

    /**
     * The application wraps the request before Gson turns it into the JSON string sent to the
     * server.
     */
    protected <T extends BaseRequest> String generateRequest(T req) {
        return GsonUtil.getGson().toJson(mApplication.generateRequest(req));
    }
}
