package com.lorvitix.solnotra.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.amap.api.location.AMapLocation;
import com.lorvitix.solnotra.bean.AppVersion;
import com.lorvitix.solnotra.bean.Config;
import com.lorvitix.solnotra.bean.Location;
import com.lorvitix.solnotra.bean.request.RequestUpgrade;
import com.lorvitix.solnotra.bean.response.BaseResponse;
import com.lorvitix.solnotra.rxbus.RxBus;
import com.lorvitix.solnotra.util.GsonUtil;
import com.lorvitix.solnotra.util.SharedPreferencesUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * App-wide settings: the server config (stored, refreshed from the server), the upgrade info,
 * the version, the device id and the last location.
 */
public class AppConfig {

    // "debug" or "release", from the string resource environment
    public static String ENVIRONMENT;

    private Context mContext;
    private Config mConfig;
    private Location mLocation;
    private AppVersion mAppVersion;
    private boolean mUpgradeDialogShowed;

    public AppConfig(Context context) {
        mContext = context;
        mConfig = SharedPreferencesUtil.getConfig(context);
        mLocation = SharedPreferencesUtil.getLocation(context);
    }

    /**
     * Never null: before the first answer from the server it is an empty Config.
     */
    public Config getConfig() {
        if (mConfig == null) {
            mConfig = new Config();
        }
        return mConfig;
    }

    public void setConfig(Config config) {
        mConfig = config;
        SharedPreferencesUtil.setConfig(mContext, config);
    }

    public void refreshConfig() {
        ServerFactory.getBikeServer().getAppConfig(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Config>>() {
                    @Override
                    public void call(BaseResponse<Config> response) {
                        if (response.isSuccess()) {
                            setConfig(response.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Asks the server for the newest version; the answer is kept and RxBus event 8 tells the
     * screens.
     */
    public void getUpgradeInfo() {
        ServerFactory.getBikeServer().checkUpgrade(GsonUtil.getGson().toJson(new RequestUpgrade()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<AppVersion>>() {
                    @Override
                    public void call(BaseResponse<AppVersion> response) {
                        if (response.isSuccess()) {
                            mAppVersion = response.getData();
                            RxBus.getInstance().send(8, mAppVersion);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    public AppVersion getAppVersion() {
        return mAppVersion;
    }

    /**
     * True once a newer version is known, until the dialog has been shown in this run.
     */
    public boolean shouldShowUpgradeDialog() {
        return !mUpgradeDialogShowed && mAppVersion != null
                && mAppVersion.getNewest_ver() > getVersionCode();
    }

    public void setUpgradeDialogShowed() {
        mUpgradeDialogShowed = true;
    }

    /**
     * Forced when this version is below the lowest version the server still accepts.
     */
    public boolean isForcedUpgrade() {
        return getVersionCode() < mAppVersion.getTarget_ver();
    }

    public String getVersionName() {
        return getPackageInfo().versionName;
    }

    private int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    private PackageInfo getPackageInfo() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The device id sent with requests (apps can no longer read the IMEI itself).
     */
    public String getIMEI() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public Location getLocation() {
        return mLocation;
    }

    public void updateLocation(AMapLocation aMapLocation) {
        mLocation.setLatitude(aMapLocation.getLatitude());
        mLocation.setLongitude(aMapLocation.getLongitude());
        mLocation.setCity(aMapLocation.getCity());
        mLocation.setAddress(aMapLocation.getAddress());
        SharedPreferencesUtil.setLocation(mContext, mLocation);
    }
}
