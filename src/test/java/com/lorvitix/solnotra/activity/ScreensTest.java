/*
 * Opens each listed screen in turn, always with the same intent, and checks two things: its layout
 * holds the given view, and it has not begun to finish. A user is logged in and a camera is
 * registered before the loop, so screens that read the user or open a camera can start. The intent
 * carries the order, bike and park-id extras together, so this one intent can serve every screen
 * in the list.
 */
package com.lorvitix.solnotra.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.TestServer;
import com.lorvitix.solnotra.activity.main.AdActivity;
import com.lorvitix.solnotra.activity.main.MainActivity;
import com.lorvitix.solnotra.activity.main.SearchAddressActivity;
import com.lorvitix.solnotra.activity.order.BikeControlActivity;
import com.lorvitix.solnotra.activity.order.BikeSnActivity;
import com.lorvitix.solnotra.activity.order.ConfirmUseBikeActivity;
import com.lorvitix.solnotra.activity.order.FindBikeActivity;
import com.lorvitix.solnotra.activity.order.OrderPayActivity;
import com.lorvitix.solnotra.activity.order.ParkActivity;
import com.lorvitix.solnotra.activity.order.ScanCodeActivity;
import com.lorvitix.solnotra.activity.other.AboutActivity;
import com.lorvitix.solnotra.activity.other.ActivityWebView;
import com.lorvitix.solnotra.activity.other.BreakdownActivity;
import com.lorvitix.solnotra.activity.other.DepositReturnOutOfTimeActivity;
import com.lorvitix.solnotra.activity.other.FeedbackActivity;
import com.lorvitix.solnotra.activity.other.IllegalParkingActivity;
import com.lorvitix.solnotra.activity.other.SettingActivity;
import com.lorvitix.solnotra.activity.user.BalanceBillActivity;
import com.lorvitix.solnotra.activity.user.BalanceRechargeActivity;
import com.lorvitix.solnotra.activity.user.DepositRechargeActivity;
import com.lorvitix.solnotra.activity.user.LoginActivity;
import com.lorvitix.solnotra.activity.user.MyTravelActivity;
import com.lorvitix.solnotra.activity.user.PersonalInfoActivity;
import com.lorvitix.solnotra.activity.user.RealNameAuthActivity;
import com.lorvitix.solnotra.activity.user.TravelDetailActivity;
import com.lorvitix.solnotra.activity.user.UserCenterActivity;
import com.lorvitix.solnotra.activity.user.WalletActivity;
import com.lorvitix.solnotra.bean.Bike;
import com.lorvitix.solnotra.bean.Order;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void everyScreenOpensWithItsLayout() {
        // Logs in through the backend's login flow, so screens that read the stored user find one.
        server.login("13800000001");
        // Registers a camera at index 0 with ShadowCamera, so screens that look up a camera find
        // one to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Order 1 on bike 1001 matches the 1001 that the ParkActivity.ID extra carries below.
        Order order = new Order();
        order.setOrder_no("1");
        order.setBid(1001);
        // Each row pairs a screen class, used as the intent target and build type, with a view id
        // its layout must contain. Adding a screen means adding one pair here.
        Object[][] screens = {
                {MainActivity.class, R.id.map}, {AdActivity.class, R.id.lyt_adverts},
                {SearchAddressActivity.class, R.id.editInput}, {ScanCodeActivity.class, R.id.scanner_view},
                {BikeSnActivity.class, R.id.lyt_sn}, {ConfirmUseBikeActivity.class, R.id.txt_distance},
                {BikeControlActivity.class, R.id.txtPower}, {FindBikeActivity.class, R.id.txt_find_result},
                {ParkActivity.class, R.id.map}, {OrderPayActivity.class, R.id.txt_time_expend},
                {LoginActivity.class, R.id.edit_code}, {UserCenterActivity.class, R.id.txt_phone},
                {PersonalInfoActivity.class, R.id.lyt_portrait}, {RealNameAuthActivity.class, R.id.edit_name},
                {WalletActivity.class, R.id.txt_bill}, {DepositRechargeActivity.class, R.id.lyt_step},
                {BalanceRechargeActivity.class, R.id.recycler_money}, {BalanceBillActivity.class, R.id.recycler_bill},
                {MyTravelActivity.class, R.id.recycler_travel}, {TravelDetailActivity.class, R.id.txt_cost},
                {BreakdownActivity.class, R.id.img_scan}, {IllegalParkingActivity.class, R.id.lyt_bike_info},
                {DepositReturnOutOfTimeActivity.class, R.id.radio_pay_type}, {FeedbackActivity.class, R.id.edit_feedback},
                {SettingActivity.class, R.id.txt_clear_cache}, {AboutActivity.class, R.id.txt_version},
                {ActivityWebView.class, R.id.progress_bar},
        };
        for (Object[] screen : screens) {
            // All three extras go to every screen. A screen reads whichever of them it needs, so
            // any new extra a screen requires must be added here for all of them.
            Intent intent = new Intent(server.app(), (Class<?>) screen[0])
                    .putExtra(BikeControlActivity.ORDER, order)
                    .putExtra(ConfirmUseBikeActivity.BIKE, new Bike())
                    .putExtra(ParkActivity.ID, 1001L);
            // setup() drives create, start, post-create, resume and visible, so a crash in any of
            // those steps fails the test at this screen.
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0], intent).setup().get();
            // Delivers the server answers each screen asked for while starting. A screen that
            // closes itself on its answer is then caught by the isFinishing check.
            TestServer.idle();
            // The screen's class name is the failure message, which tells which pass of the loop
            // failed.
            assertNotNull(activity.getLocalClassName(), activity.findViewById((Integer) screen[1]));
            assertFalse(activity.getLocalClassName(), activity.isFinishing());
        }
    }
}
