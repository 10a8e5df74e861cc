/*
 * Sets up process-wide services at startup and holds the single AppConfig and UserConfig that
 * every screen reads through the getters. generateRequest stamps any request with the device IMEI
 * and the current user's phone, token and uid before it is sent.
 */
package com.lorvitix.solnotra;

import android.app.Application;

import com.lorvitix.solnotra.bean.request.BaseRequest;
import com.lorvitix.solnotra.model.AppConfig;
import com.lorvitix.solnotra.model.UserConfig;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import timber.log.Timber;

/**
 * Application
 */
public class BikeApplication extends Application {
    // 用户配置
    private UserConfig mUserConfig;
    // app配置
    private AppConfig mAppConfig;

    @Override
    public void onCreate() {
        super.onCreate();

        // The environment comes from a string resource, so only a build whose string is "debug"
        // plants Timber's debug tree; otherwise Timber calls print nothing.
        AppConfig.ENVIRONMENT = getResources().getString(R.string.environment);
        if ("debug".equals(AppConfig.ENVIRONMENT)) {
            // 日志库
            Timber.plant(new Timber.DebugTree());
        }

        // 统计
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // 微信
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        // 文件下载
        FileDownloader.init(getApplicationContext());

        // 配置
        mAppConfig = new AppConfig(this);
        // Both configs are built before the refresh and upgrade check below, and before any
        // activity can call the getters.
        mUserConfig = new UserConfig(this);
        mAppConfig.refreshConfig();
        mAppConfig.getUpgradeInfo();
    }

    public UserConfig getUserConfig() {
        return mUserConfig;
    }

    public AppConfig getAppConfig() {
        return mAppConfig;
    }

    /**
     * Fills the request in place and returns the same object, so the caller keeps its concrete
     * type; getUser() must not return null here or this throws.
     */
    public <T extends BaseRequest> T generateRequest(T req) {
        req.setImei(mAppConfig.getIMEI());
        req.setPhone(mUserConfig.getUser().getPhone());
        req.setToken(mUserConfig.getUser().getToken());
        req.setUid(mUserConfig.getUser().getUid());
        return req;
    }
}
