/*
 * Complaints about badly parked bikes upload each picture first and collect the returned URLs.
 * They then submit the bike id, the joined URL string and a description, and the view gets the
 * server message.
 */
package com.lorvitix.solnotra.contract;

import com.lorvitix.solnotra.presenter.IBasePresenter;

import java.io.File;

/**
 * @description 投诉乱停
 */

public interface IllegalParkingContract {
    interface Presenter extends IBasePresenter {
        /**
         * 上传图片
         */
        void uploadIllegalParkingPicture(File file);

        /**
         * 提交投诉
         *
         * @param url     多张用英文封号隔开
         * @param content 描述问题
         */
        void submitIllegalParkingInfo(long id, String url, String content);
    }

    interface View extends IBaseView {
        void onPictureUploaded(String imgUrl);
        void onIllegalParkingInfoUploaded(String message);
    }
}
