/*
 * On each connectivity broadcast where NetworkUtil reports a network, refreshes the app config,
 * fetches upgrade info and refreshes user info through the application's config objects.
 */
package com.lorvitix.solnotra.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.util.NetworkUtil;

public class NetWorkChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //only if network is on
        if (NetworkUtil.checkNetWork(context)) {
            // The cast assumes the application context is a BikeApplication; any other type throws
            // ClassCastException.
            BikeApplication application = (BikeApplication) context.getApplicationContext();
            application.getAppConfig().refreshConfig();
            application.getAppConfig().getUpgradeInfo();
            application.getUserConfig().refreshUserInfo();
        }
    }

}
