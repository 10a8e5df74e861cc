package com.lorvitix.solnotra.contract;

import com.lorvitix.solnotra.presenter.IBasePresenter;

import java.io.File;

/**
 * @description 超时未返押金
 */

public interface DepositReturnOutOfTimeContract {
    /**
     * The payment order picture is uploaded first; the feedback itself carries the pay type, the
     * picture's URL and the payment order number.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 上传付款单号图片
         */
        void uploadPayOrderNoPicture(File file);

        /**
         * 押金退款反馈
         *
         * @param payType    支付方式
         * @param picUrl     付款凭证图片地址
         * @param payOrderNo 付款单号
         */
        void depositReturnFeedback(int payType, String picUrl, String payOrderNo);
    }

    /**
     * onOrderNoPictureUpload returns the URL of the uploaded picture.
     */
    interface View extends IBaseView {
        void onOrderNoPictureUpload(String imgUrl);
        void onDepositReturnFeedback(String message);
    }
}
