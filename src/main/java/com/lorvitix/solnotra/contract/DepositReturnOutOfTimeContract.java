package com.lorvitix.solnotra.contract;

import com.lorvitix.solnotra.presenter.IBasePresenter;

import java.io.File;

/**
 * @description 超时未返押金
 */

public interface DepositReturnOutOfTimeContract {
    /**
     * The payment order picture is uploaded first; the feedback itself carries type, phone number
     * and text.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 上传付款单号图片
         */
        void uploadPayOrderNoPicture(File file);

        /**
         * 押金退款反馈
         *
         * @param type    类型ID
         * @param tel     手机号码
         * @param content 投诉内容
         */
        void depositReturnFeedback(int type, String tel, String content);
    }

    /**
     * onOrderNoPictureUpload returns the URL of the uploaded picture.
     */
    interface View extends IBaseView {
        void onOrderNoPictureUpload(String imgUrl);
        void onDepositReturnFeedback(String message);
    }
}
