/*
 * Robolectric tests of logging in, the user centre and logging out, each reached from the map
 * screen's user button. openMap destroys the previous map activity, if any, before building a new
 * one, and fromMap clicks the user button and returns whatever screen that click started. When
 * logged out that is the login screen; when logged in it is the user centre. The tests drive the
 * verify-code flow against the backend's codes map and check what UserConfig keeps after login.
 * They also cover three ways of being logged out: confirming in settings, a refused login when the
 * map starts, and a refused refresh in the user centre.
 */
package com.lorvitix.solnotra.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.TestServer;
import com.lorvitix.solnotra.activity.main.MainActivity;
import com.lorvitix.solnotra.activity.other.ActivityWebView;
import com.lorvitix.solnotra.activity.other.SettingActivity;
import com.lorvitix.solnotra.model.UserConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static backend.BackendServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lorvitix.solnotra.TestServer.click;
import static com.lorvitix.solnotra.TestServer.next;
import static com.lorvitix.solnotra.TestServer.text;
import static org.robolectric.Shadows.shadowOf;

/** Login, user centre and logout, from the map as the user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * The current map screen; null until openMap first runs, and replaced on every later call.
     */
    private MainActivity mMain;




    /** A new map screen in place of the last one. */
    private void openMap() {
        if (mMain != null) {
            // Runs the old map's destroy callbacks through the instrumentation, so only the newly
            // built map is alive while the test continues.
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(mMain);
        }
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idle();
    }

    /** The map's user button. */
    private <T extends Activity> T fromMap(Class<T> type) {
        click(mMain, R.id.img_user_center);
        return next(mMain, type);
    }

    @Test
    public void loginKeepsUserAndOrderAndLeadsANewUserToTheDeposit() {
        openMap();
        LoginActivity login = fromMap(LoginActivity.class);
        EditText phone = login.findViewById(R.id.edit_phone);
        EditText code = login.findViewById(R.id.edit_code);
        // a malformed number: both buttons stay off, and the presenter refuses it too
        phone.setText("1280000000");
        assertFalse(login.findViewById(R.id.btn_fetch_code).isEnabled());
        click(login, R.id.btn_fetch_code);
        assertEquals(login.getString(R.string.error_phone_format), ShadowToast.getTextOfLatestToast());
        assertNull(server.backend.codes.get("1280000000"));

        phone.setText("13800000011");
        click(login, R.id.btn_fetch_code);
        assertEquals("Verify code sent", ShadowToast.getTextOfLatestToast());
        // Once a code is sent the fetch button is disabled for a countdown. Idling the main looper
        // through 61 seconds of clock time lets the countdown run out, and the button then shows
        // the refetch text.
        assertFalse(login.findViewById(R.id.btn_fetch_code).isEnabled());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(login.getString(R.string.refetch_verify_code), text(login, R.id.btn_fetch_code));
        // With the code field empty, verify is disabled, yet a forced click is still refused with
        // the empty-code toast.
        assertFalse(login.findViewById(R.id.btn_verify).isEnabled());
        click(login, R.id.btn_verify);
        assertEquals(login.getString(R.string.verify_code_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        // Appending a digit to the issued code makes it wrong, and the app stays logged out.
        code.setText(server.backend.codes.get("13800000011") + "1");
        click(login, R.id.btn_verify);
        assertEquals("Wrong verify code", ShadowToast.getTextOfLatestToast());
        assertFalse(server.app().getUserConfig().isLogin());

        code.setText(server.backend.codes.get("13800000011"));
        click(login, R.id.btn_verify);
        assertEquals(login.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        // A new user goes on to the deposit screen with type NEW_USER. 0 is only the fallback for
        // a missing extra, so a missing extra fails this check.
        assertEquals(DepositRechargeActivity.NEW_USER, next(login, DepositRechargeActivity.class).getIntent()
                .getIntExtra(DepositRechargeActivity.TYPE, 0));
        // A fresh UserConfig reads what the login saved, not the app's in-memory copy.
        assertEquals("13800000011", new UserConfig(server.app()).getUser().getPhone());

        // a user with the deposit paid and a ride open: the order is kept, the map shows it
        server.backend.users.put("13800000012", map("uid", 7, "phone", "13800000012", "balance", 5.0,
                "deposit", 299.0, "depopay", 0.0, "credit", 90.0, "regstep", 3, "realstat", 2, "stdstat", 0));
        server.backend.current.put("13800000012", map("order_no", "A1", "bid", 1001, "phone", "13800000012", "step", 500));
        // Logging out while the map is alive makes the map start the login screen, which the test
        // then takes from mMain.
        server.app().getUserConfig().logout();
        TestServer.idle();
        login = next(mMain, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800000012");
        click(login, R.id.btn_fetch_code);
        ((EditText) login.findViewById(R.id.edit_code)).setText(server.backend.codes.get("13800000012"));
        click(login, R.id.btn_verify);
        // For this user the login starts nothing further, such as the deposit screen. The order
        // and balance land in UserConfig, and the map shows the in-progress text.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("A1", server.app().getUserConfig().getOrder().getOrder_no());
        assertEquals(5.0, server.app().getUserConfig().getUser().getBalance(), 0);
        assertEquals(mMain.getString(R.string.order_in_progress), text(mMain, R.id.txt_order_in_progress));

        click(login, R.id.txt_agreement);
        assertEquals(login.getString(R.string.app_name), text(next(login, ActivityWebView.class), R.id.txt_title));
    }

    @Test
    public void userCentreShowsRefreshedUserAndOpensItsScreens() {
        // login returns the backend's own record, so raising its credit after the map opens is
        // seen only by a fresh request. Showing and storing 70 proves that the user centre
        // refreshed the user rather than reusing the login-time copy; 70.0 is shown as "70".
        Map<String, Object> user = server.login("13800000013");
        openMap();
        user.put("credit", 70.0);
        UserCenterActivity centre = fromMap(UserCenterActivity.class);
        assertEquals("13800000013", text(centre, R.id.txt_phone));
        assertEquals(centre.getString(R.string.credit_score, "70"), text(centre, R.id.txt_credit));
        assertEquals(70.0, new UserConfig(server.app()).getUser().getCredit(), 0);
        // Rows and screens are paired by index, and each click's intent is popped and compared by
        // class name, so both arrays must keep the same length and order.
        int[] rows = {R.id.txt_personal_info, R.id.txt_my_travel, R.id.txt_wallet, R.id.txt_setting};
        Class<?>[] screens = {PersonalInfoActivity.class, MyTravelActivity.class, WalletActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(centre, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logoutAfterConfirmingOrOnAnInvalidToken() {
        server.login("13800000014");
        openMap();
        UserCenterActivity centre = fromMap(UserCenterActivity.class);
        click(centre, R.id.txt_setting);
        SettingActivity setting = next(centre, SettingActivity.class);
        DialogFragment dialog = null;
        // Cancels first, then confirms on the same dialog tag. Only the positive button logs out,
        // which the assert expresses as an equality of the two booleans.
        for (int button : new int[]{R.id.btn_negative, R.id.btn_positive}) {
            click(setting, R.id.btn_logout);
            dialog = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("logoutDialog");
            dialog.getDialog().findViewById(button).performClick();
            TestServer.idle();
            // declined: still logged in
            assertEquals(button == R.id.btn_positive, !server.app().getUserConfig().isLogin());
        }
        assertEquals(setting.getString(R.string.logout_success), ShadowToast.getTextOfLatestToast());
        assertFalse(new UserConfig(server.app()).isLogin());
        // Logging out finishes the settings screen and the user centre but leaves the map, which
        // starts the login screen.
        assertTrue(setting.isFinishing() && centre.isFinishing() && !mMain.isFinishing());
        next(mMain, LoginActivity.class);

        // the server no longer takes the stored login: the map's refresh clears it and sends to the login once
        server.login("13800000015");
        // The phone is logged in locally, but its backend code entry is changed, so the new map's
        // startup refresh of the user is refused.
        server.backend.codes.put("13800000015", "none");
        openMap();
        int logins = 0;
        // Pops every intent the map has started and counts those aimed at the login screen;
        // exactly one shows the refusal opens the login screen only once.
        for (Intent opened; (opened = shadowOf(mMain).getNextStartedActivity()) != null; ) {
            logins += opened.getComponent().getClassName().equals(LoginActivity.class.getName()) ? 1 : 0;
        }
        assertEquals(1, logins);
        assertFalse(new UserConfig(server.app()).isLogin());
        fromMap(LoginActivity.class);

        // refused once the map has the user: the user centre's refresh logs out
        server.login("13800000016");
        openMap();
        // This time the refusal is set up after the map has loaded the user, so only the user
        // centre's own refresh meets it. The centre then toasts, logs out and finishes.
        server.backend.codes.put("13800000016", "none");
        centre = fromMap(UserCenterActivity.class);
        assertEquals("Please log in again", ShadowToast.getTextOfLatestToast());
        assertFalse(new UserConfig(server.app()).isLogin());
        assertTrue(centre.isFinishing());
        next(mMain, LoginActivity.class);
    }
}
