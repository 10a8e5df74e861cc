/*
 * Checks that starting the application fetches the app config and upgrade info from the backend.
 * The config stays empty until the main looper delivers the answer, and the answer is stored so
 * that a new AppConfig on the same application reads it back.
 */
package com.lorvitix.solnotra;

import com.lorvitix.solnotra.model.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class BikeApplicationTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void startReadsConfigAndUpgradeInfoFromServer() {
        AppConfig appConfig = server.app().getAppConfig();
        // the screens read the config at once: empty until the answer is delivered
        assertNull(appConfig.getConfig().getCashlist());
        // TestServer runs io work at once, so the answer only waits on the looper until this call
        // delivers it.
        TestServer.idle();
        assertEquals(4, appConfig.getConfig().getCashlist().size());
        assertEquals("Brake", appConfig.getConfig().getTitlelist().get(0));
        assertEquals(1, appConfig.getAppVersion().getNewest_ver());
        // kept for the next start
        assertEquals(4, new AppConfig(server.app()).getConfig().getCashlist().size());
    }
}
