/*
 * Breakdown reporting goes in two steps: each picture is uploaded and its URL handed to the view,
 * then the bike id, breakdown types, picture URLs and remark are submitted, ending with a server
 * message.
 */
package com.lorvitix.solnotra.contract;

import com.lorvitix.solnotra.presenter.IBasePresenter;

import java.io.File;

/**
 * @description 故障上报
 */

public interface BreakdownContract {
    interface Presenter extends IBasePresenter {
        void uploadBreakdownPicture(File picture);
        void submitBreakdownInfo(long bikeId, String breakdownTypes, String picUrls, String remark);
    }

    interface View extends IBaseView {
        void onPictureUploaded(String imgUrl);
        void onBreakdownInfoSubmited(String message);
    }
}
