/*
 * Checks that a connectivity broadcast makes the app fetch config, upgrade info and the user again
 * while a network is up, and fetch nothing once the active network is null. Backend values are
 * changed before each broadcast, and the results are read from AppConfig, UserConfig and
 * MainActivity's fragments.
 */
package com.lorvitix.solnotra.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.TestServer;
import com.lorvitix.solnotra.activity.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetWorkChangedReceiverTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void connectivityBroadcastWithNetworkUpRefreshesConfigUpgradeInfoAndUser() {
        Map<String, Object> user = server.login("13800000002");
        BikeApplication app = server.app();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idle();
        // The backend's default version 1 gives no upgrade dialog.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("upgradeDialog"));

        server.backend.config.put("titlelist", Arrays.asList("Chain"));
        server.backend.version.put("newest_ver", 2);
        user.put("balance", 12.5);
        // With the shadow's default active network the broadcast refreshes everything, and
        // newest_ver 2 brings the upgrade dialog.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestServer.idle();
        assertEquals(Arrays.asList("Chain"), app.getAppConfig().getConfig().getTitlelist());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("upgradeDialog"));
        assertEquals(12.5, app.getUserConfig().getUser().getBalance(), 0);

        // no network: nothing is asked
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server.backend.config.put("titlelist", Arrays.asList("Bell"));
        user.put("balance", 3.0);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestServer.idle();
        // The values from the first broadcast remain, so neither config nor user was fetched.
        assertEquals(Arrays.asList("Chain"), app.getAppConfig().getConfig().getTitlelist());
        assertEquals(12.5, app.getUserConfig().getUser().getBalance(), 0);
    }
}
