/*
 * Checks AppConfig, UserConfig and WalletPresenter against the TestServer backend, mostly by
 * watching which RxBus codes they send. events() subscribes one listener per code on a created
 * Screen and returns the list those listeners fill. A test therefore calls it before the action it
 * watches and reads the list after idle(). Backend maps are changed between calls to steer what
 * each fetch gets.
 */
package com.lorvitix.solnotra.model;

import com.lorvitix.solnotra.TestServer;
import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.contract.WalletContract;
import com.lorvitix.solnotra.exception.RequestError;
import com.lorvitix.solnotra.exception.TokenError;
import com.lorvitix.solnotra.presenter.WalletPresenter;
import com.lorvitix.solnotra.rxbus.RxBus;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.lorvitix.solnotra.TestServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    private static final String PHONE = "13800000001";

    @Rule
    public TestServer server = new TestServer();

    /**
     * A bare RxAppCompatActivity that RxBus.with can bind subscriptions to.
     */
    public static class Screen extends RxAppCompatActivity {
    }

    private List<Integer> events(int... codes) {
        List<Integer> events = new ArrayList<>();
        RxAppCompatActivity activity = Robolectric.buildActivity(Screen.class).create().get();
        for (int code : codes) {
            RxBus.with(activity).setEvent(code).onNext(e -> events.add(e.getCode())).create();
        }
        return events;
    }

    @Test
    public void upgradeDialogShowsOnceForNewerVersionAndIsForcedBelowTarget() {
        AppConfig appConfig = server.app().getAppConfig();
        idle();
        List<Integer> events = events(8);
        // The backend starts at newest_ver 1 and target_ver 1, so no dialog is due yet.
        assertFalse(appConfig.shouldShowUpgradeDialog());
        server.backend.version.put("newest_ver", 2);
        // With newest_ver 2 the fetch sends event 8 once and makes the dialog due. The upgrade is
        // not forced while target_ver is still 1.
        appConfig.getUpgradeInfo();
        idle();
        assertEquals(Arrays.asList(8), events);
        assertTrue(appConfig.shouldShowUpgradeDialog());
        assertFalse(appConfig.isForcedUpgrade());
        server.backend.version.put("target_ver", 2);
        appConfig.getUpgradeInfo();
        idle();
        assertTrue(appConfig.isForcedUpgrade());
        appConfig.setUpgradeDialogShowed();
        assertFalse(appConfig.shouldShowUpgradeDialog());
    }

    @Test
    public void userAndOrderChangesAreToldAndLogoutClearsThem() {
        UserConfig userConfig = server.app().getUserConfig();
        List<Integer> events = events(1, 3, 6);
        assertFalse(userConfig.isLogin());
        server.login(PHONE);
        // A second UserConfig reads the phone back, so login stored the user beyond this object.
        assertEquals(PHONE, new UserConfig(server.app()).getUser().getPhone());
        userConfig.setOrder(new Order());
        userConfig.logout();
        idle();
        // Only which codes arrived is checked, not their order.
        Collections.sort(events);
        assertEquals(Arrays.asList(1, 3, 6), events);
        assertFalse(userConfig.isLogin());
        assertNull(userConfig.getOrder());
        assertNull(new UserConfig(server.app()).getUser());
    }

    @Test
    public void refreshUpdatesUserOrAsksForLoginWhenTheStoredCodeIsRefused() {
        UserConfig userConfig = server.app().getUserConfig();
        server.login(PHONE).put("balance", 12.5);
        userConfig.refreshUserInfo();
        idle();
        assertEquals(12.5, userConfig.getUser().getBalance(), 0);
        List<Integer> events = events(1, 5);
        // Changing the code the backend holds for this phone makes the refresh fail: event 5
        // arrives and event 1 does not.
        server.backend.codes.put(PHONE, "0000x");
        userConfig.refreshUserInfo();
        idle();
        assertEquals(Arrays.asList(5), events);
    }

    @Test
    public void wrongTokenAnswerIsTokenErrorOtherFailuresRequestError() {
        Map<String, Object> user = server.login(PHONE);
        List<Object> errors = new ArrayList<>();
        // A dynamic proxy serves as the view. Every call returns null, and only onError arguments
        // are kept, in arrival order.
        WalletPresenter presenter = new WalletPresenter(server.app(), (WalletContract.View) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{WalletContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onError")) {
                        errors.add(args[0]);
                    }
                    return null;
                }));
        // The new user has deposit 0.0, so the backend refuses with code 1, giving a RequestError.
        // After the token change the backend gets a token it doesn't know and answers code 2,
        // giving a TokenError.
        presenter.returnDeposit();
        user.put("token", "elsewhere");
        presenter.returnDeposit();
        idle();
        assertTrue(errors.get(0) instanceof RequestError);
        assertTrue(errors.get(1) instanceof TokenError);
    }
}
