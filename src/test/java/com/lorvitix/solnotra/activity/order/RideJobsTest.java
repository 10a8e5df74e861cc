/*
 * Robolectric tests of a ride from start to end: scan or keypad entry, the confirm screen, bike
 * control, parking spots, return and payment. Robolectric starts no activity by itself. So each
 * screen is built by hand from the intent the previous one started, and each result is handed back
 * with receiveResult. setUp logs in a user with no deposit, puts two bikes on the backend, places
 * the device at BIKE1's spot and registers a camera. It also routes RxJava's computation scheduler
 * to mClock, so timed work such as fee polling runs only when a test moves that clock. mUserConfig
 * is the app-side state the tests check after each step, mainly the current order and its step.
 */
package com.lorvitix.solnotra.activity.order;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.TestServer;
import com.lorvitix.solnotra.activity.main.MainActivity;
import com.lorvitix.solnotra.activity.user.BalanceRechargeActivity;
import com.lorvitix.solnotra.activity.user.TravelDetailActivity;
import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.model.UserConfig;
import com.solnotra.zxingscanner.ScannerView;
import com.solnotra.zxingscanner.camera.open.OpenCamera;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lorvitix.solnotra.TestServer.click;
import static com.lorvitix.solnotra.TestServer.clickDialog;
import static com.lorvitix.solnotra.TestServer.text;
import static org.robolectric.Shadows.shadowOf;

/** Scan or type a number, bike control, parking spots, return, pay. */
@RunWith(RobolectricTestRunner.class)
public class RideJobsTest {

    /**
     * Eight-digit numbers, the count of keypad presses at which BikeSnActivity's confirm button
     * becomes enabled.
     */
    private static final long BIKE1 = 20170001L, BIKE2 = 20170002L;

    @Rule
    public TestServer server = new TestServer();

    /**
     * Virtual time: scheduled computation work stays queued until triggerActions or advanceTimeBy
     * runs it.
     */
    private final TestScheduler mClock = new TestScheduler();
    /**
     * The server-side user record returned by login. Tests change it together with mUserConfig's
     * copy so that app and server agree.
     */
    private Map<String, Object> mUser;
    private UserConfig mUserConfig;

    @Before
    public void setUp() {
        RxJavaHooks.setOnComputationScheduler(s -> mClock);
        mUser = server.login("13800000002");
        // Zero deposit is set on both sides so the backend record and the app's cached user match
        // from the start.
        mUser.put("depopay", 0.0);
        mUserConfig = server.app().getUserConfig();
        mUserConfig.getUser().setDepopay(0);
        server.backend.bikes.put(BIKE1, bike(BIKE1, 31.23, 121.47));
        server.backend.bikes.put(BIKE2, bike(BIKE2, 31.25, 121.49));
        // The device sits exactly at BIKE1, so a return there falls inside the bike's area.
        locate(31.23, 121.47);
        // ScanCodeActivity needs a camera to open. One test clears this to check the no-camera
        // path.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    @Test
    public void scannedOrTypedNumberLeadsToConfirmWhichStartsRide() throws Exception {
        locate(30.0, 120.0);// no bike near: the stand-in places some, numbered as the pad takes them
        MainActivity main = startMain();
        // findFirst().get() throws if the backend placed no other bike near the device after the
        // map loaded.
        long placed = server.backend.bikes.keySet().stream().filter(bid -> bid != BIKE1 && bid != BIKE2).findFirst().get();
        Intent scanIntent = scanFrom(main);
        ScanCodeActivity scan = Robolectric.buildActivity(ScanCodeActivity.class, scanIntent).setup().get();
        // The code text is the bike number and a suffix separated by ";", here "20170001;1". A
        // code like "bike;1" is rejected in the next test.
        scanCode(scan, BIKE1 + ";1");
        ConfirmUseBikeActivity confirm = confirmScreen(main, scanIntent, scan);
        assertEquals(String.valueOf(BIKE1), text(confirm, R.id.txt_bike_sn));

        scanIntent = scanFrom(main);
        scan = Robolectric.buildActivity(ScanCodeActivity.class, scanIntent).setup().get();
        click(scan, R.id.txt_input);
        Intent snIntent = shadowOf(scan).getNextStartedActivity();
        BikeSnActivity sn = Robolectric.buildActivity(BikeSnActivity.class, snIntent).setup().get();
        click(sn, R.id.lyt_sn);
        int[] keys = {R.id.lyt_d0, R.id.lyt_d1, R.id.lyt_d2, R.id.lyt_d3, R.id.lyt_d4, R.id.lyt_d5, R.id.lyt_d6, R.id.lyt_d7, R.id.lyt_d8, R.id.lyt_d9};
        for (char digit : String.valueOf(placed).toCharArray()) {
            // Each character indexes the key array by its digit, e.g. '7' - '0' = 7 selects
            // lyt_d7.
            click(sn, keys[digit - '0']);
        }
        assertTrue(sn.findViewById(R.id.btn_confirm).isEnabled());
        click(sn, R.id.btn_confirm);
        // The keypad's result goes back to the scan screen, which must then finish with the
        // number; confirmScreen checks that.
        shadowOf(scan).receiveResult(snIntent, shadowOf(sn).getResultCode(), shadowOf(sn).getResultIntent());
        confirm = confirmScreen(main, scanIntent, scan);
        assertEquals(String.valueOf(placed), text(confirm, R.id.txt_bike_sn));
        click(confirm, R.id.btnConfirm);
        Intent control = shadowOf(confirm).getNextStartedActivity();
        assertEquals(BikeControlActivity.class.getName(), control.getComponent().getClassName());
        // The confirm click has already created the order for the typed bike at step PEND_RTN
        // before the control screen opens.
        assertEquals(placed, mUserConfig.getOrder().getBid());
        assertEquals(Order.PEND_RTN, mUserConfig.getOrder().getStep());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void codeWithoutNumberShortNumberOrBusyBikeStartNothing() throws Exception {
        MainActivity main = startMain();
        Intent scanIntent = scanFrom(main);
        ScanCodeActivity scan = Robolectric.buildActivity(ScanCodeActivity.class, scanIntent).setup().get();
        // Without a numeric part the scan screen shows an error and finishes, and the map starts
        // nothing with its result.
        scanCode(scan, "bike;1");
        assertEquals(scan.getString(R.string.qrcode_is_error), ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
        shadowOf(main).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        TestServer.idle();
        assertNull(shadowOf(main).getNextStartedActivity());

        // With no camera registered, the scan screen reports that and closes during setup.
        ShadowCamera.clearCameraInfo();
        scan = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        assertEquals(scan.getString(R.string.not_find_qrcode), ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());

        BikeSnActivity sn = Robolectric.buildActivity(BikeSnActivity.class).setup().get();
        // Each of the first eight presses is checked while the button is still disabled. After the
        // eighth it enables, and one delete back to seven digits disables it again.
        for (int i = 0; i < 8; i++) {
            assertFalse(sn.findViewById(R.id.btn_confirm).isEnabled());
            click(sn, R.id.lyt_d1);
        }
        assertTrue(sn.findViewById(R.id.btn_confirm).isEnabled());
        click(sn, R.id.lyt_delete);
        assertFalse(sn.findViewById(R.id.btn_confirm).isEnabled());

        // A busy bike makes the server refuse the ride, so no control screen opens and no order is
        // stored.
        server.backend.bikes.get(BIKE1).put("busy", true);
        ConfirmUseBikeActivity confirm = confirmScreen(main, BIKE1);
        click(confirm, R.id.btnConfirm);
        assertEquals("This bike can't be used", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertNull(mUserConfig.getOrder());
    }

    @Test
    public void bikeControlShowsServerAnswersAndFee() {
        BikeControlActivity control = ride(BIKE1);
        // Nothing has run on mClock yet, so no fee is shown.
        assertEquals("", text(control, R.id.txt_cost));
        // Runs the tasks due at virtual time zero, which fetch the first fee of "1".
        mClock.triggerActions();
        TestServer.idle();
        assertEquals("1", text(control, R.id.txt_cost));
        server.backend.timePrice = 3;
        // The price change shows up only after virtual time passes, here enough for another
        // scheduled fetch, which shows "3".
        mClock.advanceTimeBy(2, TimeUnit.MINUTES);
        TestServer.idle();
        assertEquals("3", text(control, R.id.txt_cost));

        for (int id : new int[]{R.id.txt_prevent_theft, R.id.txt_relieve_theft, R.id.lyt_stall_bike}) {
            // Resetting before each click stops an earlier "Done" from passing the check for this
            // command.
            ShadowToast.reset();
            click(control, id);
            assertEquals("Done", ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        click(control, R.id.lyt_launch_bike);
        clickDialog(control, "launchBikeDialog", R.id.btn_positive);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());

        // With no current ride on the server, the launch command fails, and the launch button
        // returns to its icon with the loading view hidden.
        server.backend.current.clear();
        click(control, R.id.lyt_launch_bike);
        clickDialog(control, "launchBikeDialog", R.id.btn_positive);
        assertEquals("No bike in use", ShadowToast.getTextOfLatestToast());
        assertTrue(control.findViewById(R.id.img_launch_icon).isShown());
        assertFalse(control.findViewById(R.id.img_launch_loading).isShown());
    }

    @Test
    public void parkSpotsOfTheBikesAreaShowAsMarkers() {
        BikeControlActivity control = ride(BIKE1);
        click(control, R.id.txt_recommend_site);
        Intent park = shadowOf(control).getNextStartedActivity();
        assertSpotsNear(Robolectric.buildActivity(ParkActivity.class, park).setup().get(), 31.23, 121.47);
        // The same intent is reused: changing ParkActivity.ID to BIKE2 moves all three spots to
        // BIKE2's coordinates.
        park.putExtra(ParkActivity.ID, BIKE2);
        assertSpotsNear(Robolectric.buildActivity(ParkActivity.class, park).setup().get(), 31.25, 121.49);

        // Bike id 1 is not on the server, so no markers are ever built.
        ActivityController<ParkActivity> unknown = Robolectric.buildActivity(ParkActivity.class, park.putExtra(ParkActivity.ID, 1L)).setup();
        TestServer.idle();
        assertEquals("No such bike", ShadowToast.getTextOfLatestToast());
        assertNull(ReflectionHelpers.getField(unknown.get(), "mMarkers"));
        unknown.pause().stop().destroy();// leaving the screen lets its location go
        // After destroy, the screen has dropped its location client.
        assertNull(ReflectionHelpers.getField(unknown.get(), "mlocationClient"));
    }

    @Test
    public void returnMovesOrderToPaymentOrTripDetail() {
        // With both prices zero the fee is zero, so the return closes the order and goes straight
        // to the trip detail.
        server.backend.timePrice = 0;
        server.backend.milePrice = 0;
        BikeControlActivity control = ride(BIKE1);
        returnBike(control);
        Intent next = shadowOf(control).getNextStartedActivity();
        assertEquals(TravelDetailActivity.class.getName(), next.getComponent().getClassName());
        assertNull(mUserConfig.getOrder());
        assertTrue(server.backend.current.isEmpty());

        // A nonzero time price leaves a fee, so the order waits for payment and the control screen
        // closes.
        server.backend.timePrice = 1;
        control = ride(BIKE2);
        returnBike(control);
        next = shadowOf(control).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(mUserConfig.getOrder().isPendPay());
        assertTrue(control.isFinishing());
    }

    @Test
    public void returnOutsideAreaShowsMessageAndOffersCustomerService() {
        BikeControlActivity control = ride(BIKE1);
        // 0.07 degrees north of BIKE1 is about 7.8 km away, which falls outside the bike's area,
        // so the return is refused and the order stays at PEND_RTN.
        locate(31.30, 121.47);
        returnBike(control);
        DialogFragment dialog = (DialogFragment) control.getSupportFragmentManager().findFragmentByTag("returnAreaErrorDialog");
        assertEquals("Please return the bike inside its area", ((TextView) dialog.getDialog().findViewById(R.id.txt_prompt)).getText().toString());
        assertEquals(Order.PEND_RTN, mUserConfig.getOrder().getStep());
        assertNull(shadowOf(control).getNextStartedActivity());

        clickDialog(control, "returnAreaErrorDialog", R.id.btn_negative);
        // The dialog's negative button goes to customer service and first asks for CALL_PHONE.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(control).getLastRequestedPermission().requestedPermissions[0]);
        String[] permissions = {Manifest.permission.CALL_PHONE};
        // A denial only shows a toast. A later grant with the same request code places the call to
        // the backend's service number.
        control.onRequestPermissionsResult(108, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(control.getString(R.string.call_phone_permission_denied), ShadowToast.getTextOfLatestToast());
        control.onRequestPermissionsResult(108, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(control).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + BackendServer.SERVICE_PHONE, call.getDataString());
    }

    @Test
    public void payByBalanceWhenItCoversTheFeeElseRechargeOrOtherWays() {
        BikeControlActivity control = ride(BIKE1);
        returnBike(control);
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, shadowOf(control).getNextStartedActivity()).setup().get();
        // The default prices give a fee of 1 yuan for this short ride.
        assertEquals("¥1", text(pay, R.id.txt_money));

        // Neither WeChat nor Alipay can complete here: one reports it is not installed and the
        // other fails. The order stays pending payment either way.
        click(pay, R.id.lyt_wechat);
        click(pay, R.id.btn_recharge);
        assertEquals(pay.getString(R.string.please_install_weixin_first), ShadowToast.getTextOfLatestToast());
        click(pay, R.id.lyt_alipay);
        click(pay, R.id.btn_recharge);
        assertEquals(pay.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(mUserConfig.getOrder().isPendPay());

        // A balance of 0 cannot cover the 1-yuan fee, so the app offers to recharge.
        click(pay, R.id.lyt_balance);
        click(pay, R.id.btn_recharge);
        clickDialog(pay, "notEnoughDialog", R.id.btn_positive);
        Intent recharge = shadowOf(pay).getNextStartedActivity();
        assertEquals(BalanceRechargeActivity.class.getName(), recharge.getComponent().getClassName());
        mUser.put("balance", 5.0);
        mUserConfig.getUser().setBalance(5);
        // The recharge result makes the pay screen refresh its balance from the updated user.
        shadowOf(pay).receiveResult(recharge, BalanceRechargeActivity.RESULT_RECHARGE, null);
        assertEquals("（5元）", text(pay, R.id.txt_balance));

        // Paying by balance now succeeds and clears the order: 5 - 1 leaves 4 yuan.
        click(pay, R.id.btn_recharge);
        Intent detail = shadowOf(pay).getNextStartedActivity();
        assertEquals(TravelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(pay.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        assertNull(mUserConfig.getOrder());
        assertEquals(4.0, mUserConfig.getUser().getBalance(), 0.001);
        assertTrue(server.backend.current.isEmpty());
    }

    /**
     * Builds a backend bike record. Only the id and position differ between the two bikes.
     */
    private static Map<String, Object> bike(long bid, double lat, double lng) {
        return BackendServer.map("bid", bid, "lat", lat, "lng", lng, "locker", 0, "lockpwd", "", "power", 80.0,
                "endurance", 30.0, "price", "1 yuan / 30 min", "mileprice", "0.5 yuan / km");
    }

    private void locate(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Stamped with the current time so the location reads as recent.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) server.app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idle();
        // Each call removes one started intent, so the empty loop drains the queue. This way the
        // next getNextStartedActivity returns what the test clicks, not the advert.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the advert
        }
        return main;
    }

    /**
     * The returned intent is used both to build the scan screen and as the request key for
     * receiveResult on main.
     */
    private Intent scanFrom(MainActivity main) {
        click(main, R.id.lyt_code_order);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Hands the scan screen's result to the map, which looks the bike up and opens the confirm screen. */
    private ConfirmUseBikeActivity confirmScreen(MainActivity main, Intent scanIntent, Activity scan) {
        // The scan screen must already have finished with its result before the map can receive
        // it.
        assertTrue(scan.isFinishing());
        shadowOf(main).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        TestServer.idle();
        ConfirmUseBikeActivity confirm = Robolectric.buildActivity(ConfirmUseBikeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // A second idle lets the confirm screen's own server calls finish before the test reads
        // it.
        TestServer.idle();
        return confirm;
    }

    /**
     * Skips the camera: main receives exactly the result a scan returns for a bike number.
     */
    private ConfirmUseBikeActivity confirmScreen(MainActivity main, long bid) {
        Intent scanIntent = scanFrom(main);
        shadowOf(main).receiveResult(scanIntent, ScanCodeActivity.RESULT_CODE_BIKE_ID,
                new Intent().putExtra(ScanCodeActivity.BIKE_ID, bid));
        TestServer.idle();
        return Robolectric.buildActivity(ConfirmUseBikeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Starts a ride on the bike as a scan does, and opens the bike control screen. */
    private BikeControlActivity ride(long bid) {
        ConfirmUseBikeActivity confirm = confirmScreen(startMain(), bid);
        click(confirm, R.id.btnConfirm);
        // Built from the intent the confirm click started, so the control screen sees the new
        // ride.
        BikeControlActivity control = Robolectric.buildActivity(BikeControlActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        TestServer.idle();
        return control;
    }

    private void returnBike(BikeControlActivity control) {
        // Returning needs the return button and then confirmation in returnBikeDialog.
        click(control, R.id.btn_return_car);
        clickDialog(control, "returnBikeDialog", R.id.btn_positive);
    }

    private void scanCode(ScanCodeActivity scan, String code) throws Exception {
        ScannerView scanner = scan.findViewById(R.id.scanner_view);
        // The fake holder never reports a surface on its own. Calling each surfaceCreated callback
        // makes ScannerView open the camera.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scanner.getChildAt(0)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Reads the scanner's private camera field, then feeds its preview callback a frame that
        // TestServer.qrFrame builds from the code text.
        OpenCamera camera = ReflectionHelpers.getField(scanner, "mCamera");
        shadowOf(camera.getCamera()).invokePreviewCallback(TestServer.qrFrame(code));
        TestServer.idle();
    }

    private void assertSpotsNear(ParkActivity park, double lat, double lng) {
        TestServer.idle();
        List<Marker> markers = ReflectionHelpers.getField(park, "mMarkers");
        // Exactly three spots, each within 0.005 degrees of the given point in both latitude and
        // longitude.
        assertEquals(3, markers.size());
        for (Marker marker : markers) {
            assertEquals(lat, marker.getPosition().latitude, 0.005);
            assertEquals(lng, marker.getPosition().longitude, 0.005);
        }
    }
}
