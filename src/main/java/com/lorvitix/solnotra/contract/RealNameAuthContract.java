package com.lorvitix.solnotra.contract;

import com.lorvitix.solnotra.presenter.IBasePresenter;

import java.io.File;

/**
 * @description 实名认证
 */

public interface RealNameAuthContract {
    /**
     * Certificate pictures are uploaded one side at a time, then the authentication info is
     * submitted.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 上传证件照
         *
         * @param file 证件照文件
         * @param side 证件照类型
         */
        void uploadCertificatePicture(File file, int side);

        /**
         * 提交认证信息
         *
         * @param realName        姓名
         * @param authenticNum    认证号码
         * @param authType        认证类型
         * @param certificateType 证件类型
         */
        void uploadAuthInfo(String realName, String authenticNum, int authType, int certificateType);
    }

    interface View extends IBaseView {
        /**
         * The side is returned with the URL so the view knows which picture slot to fill.
         */
        void onCertificatePictureUploaded(String imgUrl, int side);
        void onAuthInfoUploaded(String message);
    }
}
