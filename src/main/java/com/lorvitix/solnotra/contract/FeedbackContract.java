/*
 * Sends the user's feedback text and passes the server's reply message back to the view.
 */
package com.lorvitix.solnotra.contract;

import com.lorvitix.solnotra.presenter.IBasePresenter;

/**
 * @description 意见反馈
 */

public interface FeedbackContract {
    interface Presenter extends IBasePresenter {
        /**
         * 意见反馈
         */
        void feedback(String content);
    }

    interface View extends IBaseView {
        void onFeedback(String message);
    }
}
