/*
 * Uploads a new portrait file and hands the resulting portrait path to the view.
 */
package com.lorvitix.solnotra.contract;

import com.lorvitix.solnotra.presenter.IBasePresenter;

import java.io.File;

/**
 * @description 个人资料
 */

public interface PersonalInfoContract {
    interface Presenter extends IBasePresenter {
        /**
         * 上传头像
         */
        void uploadPortrait(File portrait);
    }

    interface View extends IBaseView {
        void onPortraitUploaded(String portraitPath);
    }
}
