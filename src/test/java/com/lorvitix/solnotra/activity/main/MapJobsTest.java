/*
 * Drives the map screen against the test backend: bike markers, the bike info panel, address
 * search, reserving with its countdown, the offline locating prompt and the whistle. Most tests
 * seed bikes and a last known GPS fix, then build MainActivity through openMap. They act through
 * taps placed by the map projection, view clicks and idled loopers, then check views, toasts, the
 * camera and the stored order. While logged out, a tap on a marker opens the login screen, which
 * is how markerAt tells whether a marker stands at a point.
 */
package com.lorvitix.solnotra.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.TestServer;
import com.lorvitix.solnotra.activity.order.BikeControlActivity;
import com.lorvitix.solnotra.activity.order.FindBikeActivity;
import com.lorvitix.solnotra.activity.user.DepositRechargeActivity;
import com.lorvitix.solnotra.activity.user.LoginActivity;
import com.lorvitix.solnotra.fragment.dialog.PromptDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static com.lorvitix.solnotra.TestServer.click;
import static com.lorvitix.solnotra.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map screen: nearby bikes, bike info, search, reserve, whistle. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    /**
     * A new backend for every test, so bikes, users and orders put in here never carry over
     * between tests.
     */
    @Rule
    public TestServer server = new TestServer();

    private MainActivity main;
    private MapView mapView;
    /**
     * The backend's own record of the logged-in user. Changes to it reach the app only when the
     * user is next refreshed.
     */
    private Map<String, Object> user;

    /** Bikes 1001 and 1002 near the device's fix, then the map screen; logged in with a deposit to pay, or not (null). */
    private void openMap(Double depopay) {
        // Bike 1001 stands 0.001° north and east of the fix and bike 1002 about 0.001° south and
        // 0.002° west, so both fall in the nearby list around the fix.
        bike(1001, 39.901, 116.401, 80.0);
        bike(1002, 39.899, 116.398, 50.0);
        // The device's last known GPS fix, at 39.9, 116.4. The first test checks that the camera
        // starts on it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(1);
        shadowOf((LocationManager) server.app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // With null the user stays logged out, so marker taps open the login screen. A value logs
        // in: 0.0 lets a chosen bike be reserved, while 299.0 sends the user to deposit recharge.
        if (depopay != null) {
            user = server.login("13800000001");
            user.put("depopay", depopay);// the map's start refreshes the user
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes the advert screen that the start opens off the queue, so later
        // getNextStartedActivity calls see only what the test itself starts.
        shadowOf(main).getNextStartedActivity();// the advert
        mapView = main.findViewById(R.id.map);
        // Delivers the fix, the nearby bikes and the user refresh that the start asked for.
        TestServer.idle();
    }

    /**
     * Stores the bike in the backend under its bid. Power is the percent and endurance the figure
     * the panel shows, and price and mileprice are shown as given.
     */
    private void bike(long bid, double lat, double lng, double power) {
        server.backend.bikes.put(bid, BackendServer.map("bid", bid, "lat", lat, "lng", lng, "locker", 0, "lockpwd", "",
                "power", power, "endurance", 30.0, "price", "1 yuan / 30 min", "mileprice", "0.5 yuan / km"));
    }

    /** Taps the map just above a point, where a marker standing on it shows its icon. */
    private void tap(double lat, double lng) {
        // Uses the camera's current projection, so the same point maps to other pixels once the
        // camera has moved or zoomed.
        Point point = mapView.getMap().getProjection().toScreenLocation(new LatLng(lat, lng));
        TestServer.tap(mapView, point.x, point.y - 5);
    }

    private LatLng cameraTarget() {
        return mapView.getMap().getCameraPosition().target;
    }

    /** Not logged in, a tap on a bike marker opens the login screen; elsewhere it opens nothing. */
    private boolean markerAt(double lat, double lng) {
        // A tap that starts nothing gives null, and another screen gives false. Only the login
        // screen counts as a hit.
        tap(lat, lng);
        Intent next = shadowOf(main).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
    }

    @Test
    public void nearbyBikesShowOnTheMapRefreshAndRecentre() {
        openMap(null);
        // The camera starts centred on the fix.
        assertEquals(39.9, cameraTarget().latitude, 1e-9);
        assertEquals(116.4, cameraTarget().longitude, 1e-9);
        assertTrue(markerAt(39.901, 116.401));
        assertTrue(markerAt(39.899, 116.398));

        // A bike added after the map loaded has no marker until lyt_refresh fetches the list
        // again.
        bike(1003, 39.902, 116.399, 60.0);
        assertFalse(markerAt(39.902, 116.399));
        click(main, R.id.lyt_refresh);
        assertTrue(markerAt(39.902, 116.399));

        // 39.95, 116.45 is about 7 km from the fix: 0.05° north is about 5.6 km and 0.05° east
        // about 4.3 km, and √(5.6²+4.3²) ≈ 7.0. That is enough for the screen to load the bikes
        // around the new centre.
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.95, 116.45), 16));
        TestServer.idle();
        // The selected location button shows that the camera has left the user's fix.
        assertTrue(main.findViewById(R.id.img_location).isSelected());
        assertFalse(markerAt(39.901, 116.401));// over 2 km away: the bikes there replace these
        // The button's parent also holds the "my location" label at child 1. A tap at the parent's
        // centre lands on that label and must still recentre on the fix.
        ViewGroup control = (ViewGroup) main.findViewById(R.id.img_location).getParent();
        assertEquals(main.getString(R.string.my_location), ((TextView) control.getChildAt(1)).getText().toString());
        TestServer.tap(control, control.getWidth() / 2f, control.getHeight() / 2f);// on the word
        assertEquals(39.9, cameraTarget().latitude, 1e-9);
        assertFalse(main.findViewById(R.id.img_location).isSelected());
        assertTrue(markerAt(39.901, 116.401));

        // With the backend stopped, a refresh fails with the network-error toast, and bike 1001 no
        // longer answers a tap even though the camera is back on the fix.
        server.backend.stop();
        click(main, R.id.lyt_refresh);
        assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertFalse(markerAt(39.901, 116.401));
    }

    @Test
    public void bikeInfoOnMarkerTapClosesOnMapClick() {
        // Logged in with nothing owed, so a marker tap opens the info panel instead of the login
        // screen.
        openMap(0.0);
        tap(39.901, 116.401);
        assertTrue(main.findViewById(R.id.lytBikeInfo).isShown());
        assertEquals("1001", text(main, R.id.txt_bike_sn));
        assertEquals("Point 39.90100,116.40100", text(main, R.id.txt_bike_address));
        // The distance from the fix to 1001: 0.001° of latitude ≈ 111 m, and 0.001° of longitude
        // at 39.9° ≈ 85 m, so √(111²+85²) ≈ 140 m, shown as 0.14km.
        assertEquals("0.14km", text(main, R.id.txt_distance));
        assertEquals("80%", text(main, R.id.txt_electricity));
        assertEquals("30", text(main, R.id.txt_endurance));
        assertEquals("1 yuan / 30 min", text(main, R.id.txt_time_price));
        assertEquals("0.5 yuan / km", text(main, R.id.txt_mile_price));
        // the walking route is drawn and the camera fitted to it
        assertTrue(mapView.getMap().getCameraPosition().zoom < 16);

        // A point 5 px in from the bottom-left corner, turned into coordinates, gives a map spot
        // with no marker on it.
        Point corner = new Point(5, mapView.getHeight() - 5);
        LatLng empty = mapView.getMap().getProjection().fromScreenLocation(corner);
        tap(empty.latitude, empty.longitude);
        assertFalse(main.findViewById(R.id.lytBikeInfo).isShown());
        // Closing the panel brings the camera back to zoom 16 from the zoom fitted to the route.
        assertEquals(16, mapView.getMap().getCameraPosition().zoom, 1e-6);

        tap(39.899, 116.398);
        assertEquals("1002", text(main, R.id.txt_bike_sn));
        assertEquals("50%", text(main, R.id.txt_electricity));
    }

    @Test
    public void searchAddressMovesTheMap() {
        // The TestScheduler replaces the computation scheduler, so a timed wait on it fires only
        // when the test moves its clock, as advanceTimeBy does below.
        TestScheduler debounce = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> debounce);
        openMap(null);
        click(main, R.id.img_search);
        ShadowActivity.IntentForResult search = shadowOf(main).getNextStartedActivityForResult();
        SearchAddressActivity screen = Robolectric.buildActivity(SearchAddressActivity.class, search.intent).setup().get();
        ((TextView) screen.findViewById(R.id.editInput)).setText("Park");
        debounce.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        TestServer.idle();
        // A RecyclerView has no child rows until it is measured and laid out. The fixed 320 x 400
        // pass puts the rows in place for getChildAt and tapRow.
        ViewGroup list = screen.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        View second = list.getChildAt(1);
        assertEquals("Park 2", ((TextView) second.findViewById(R.id.txtName)).getText().toString());
        TestServer.tapRow(list, 1);
        assertTrue(screen.isFinishing());
        // The search screen's result is handed back to the map by hand, with the code and data the
        // search screen set.
        shadowOf(main).receiveResult(search.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestServer.idle();
        // The camera now sits on the point of the second tip, "Park 2".
        assertEquals(39.92, cameraTarget().latitude, 1e-9);
        assertEquals(116.42, cameraTarget().longitude, 1e-9);

        // cancelled: the map stays
        click(main, R.id.img_search);
        search = shadowOf(main).getNextStartedActivityForResult();
        screen = Robolectric.buildActivity(SearchAddressActivity.class, search.intent).setup().get();
        // a keyword tip, which has no point, is no row
        screen.onGetInputtips(Arrays.asList(new Tip("Park", "", "", null), new Tip("Park 1", "", "", new LatLonPoint(39.91, 116.41))), 1000);
        // Of the two tips, only the one with a point becomes a row.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        screen.findViewById(R.id.btnCancel).performClick();
        shadowOf(main).receiveResult(search.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestServer.idle();
        // After a cancel, the camera stays on the place chosen before.
        assertEquals(39.92, cameraTarget().latitude, 1e-9);
    }

    @Test
    public void reserveCountsDownCancelsAndRunsOut() {
        // With 299.0 owed, choosing a bike opens deposit recharge and creates no order.
        openMap(299.0);
        tap(39.901, 116.401);
        click(main, R.id.btn_choose);
        assertEquals(DepositRechargeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(server.app().getUserConfig().getOrder());

        // Clearing the debt in the backend and refreshing the user lets the next choice reserve
        // bike 1001.
        user.put("depopay", 0.0);
        server.app().getUserConfig().refreshUserInfo();
        TestServer.idle();
        click(main, R.id.btn_choose);
        assertTrue(main.findViewById(R.id.lytSubscribeInfo).isShown());
        assertEquals("1001", text(main, R.id.txtSubscribeBikeSn));
        // Just after reserving, the countdown reads 14:5x. After 3 s of looper time, 14:59 would
        // read 14:56, which sorts lower as a string because both strings have the same length.
        String left = text(main, R.id.txtRetainTime);// m:ss of the 15 minutes held
        assertTrue(left, left.startsWith("14:5"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(text(main, R.id.txtRetainTime).compareTo(left) < 0);

        click(main, R.id.btnCancelSubscribe);
        // The confirmation dialog is found by its tag. The negative button keeps the order, and
        // the positive one cancels it on the backend and clears the stored order.
        DialogFragment ask = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("mSubscribeCancelDialog");
        ask.getDialog().findViewById(R.id.btn_negative).performClick();
        TestServer.idle();
        assertNotNull(server.app().getUserConfig().getOrder());
        click(main, R.id.btnCancelSubscribe);
        ask.getDialog().findViewById(R.id.btn_positive).performClick();
        TestServer.idle();
        assertNull(server.app().getUserConfig().getOrder());
        assertFalse(main.findViewById(R.id.lytSubscribeInfo).isShown());
        assertEquals("Reservation cancelled", ShadowToast.getTextOfLatestToast());

        tap(39.899, 116.398);
        click(main, R.id.btn_choose);
        String held = server.app().getUserConfig().getOrder().getOrder_no();
        // 16 minutes of looper time runs past the 15-minute hold: the app drops its order and
        // shows the scan-code entry again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertNull(server.app().getUserConfig().getOrder());
        assertTrue(main.findViewById(R.id.lyt_scan_code).isShown());
        // the server's hold ran out too: reserving anew works
        server.backend.orders.get(held).put("reserved", 0L);
        tap(39.899, 116.398);
        click(main, R.id.btn_choose);
        // A new reservation gets an order number other than the one that ran out.
        assertNotEquals(held, server.app().getUserConfig().getOrder().getOrder_no());
        assertTrue(main.findViewById(R.id.lytSubscribeInfo).isShown());

        // the map opened anew while the bike is held shows the hold
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idle();
        // A freshly built map screen reads the held order from UserConfig and shows its bike in
        // the reservation panel.
        assertEquals(String.valueOf(server.app().getUserConfig().getOrder().getBid()), text(again, R.id.txtSubscribeBikeSn));
        assertTrue(again.findViewById(R.id.lytSubscribeInfo).isShown());
    }

    @Test
    public void offlineWithoutAFixThePromptStaysOneAsLocatingRepeats() {
        // No active network, and no fix seeded, so locating cannot succeed.
        shadowOf((ConnectivityManager) server.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idle();
        // Two minutes of looper time let locating repeat as it is timed to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        DialogFragment prompt = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("basePromptDialog");
        assertTrue(prompt.getDialog().isShowing());
        // Exactly one PromptDialog fragment is open, so the repeats reuse the prompt instead of
        // stacking new ones.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PromptDialog).count());
    }

    @Test
    public void whistleOnTheMapAndOnTheFindBikeScreen() {
        // Logged in with nothing owed: choosing bike 1001 reserves it, and the whistle on the
        // reservation panel gets the backend's "Done" as a toast.
        openMap(0.0);
        tap(39.901, 116.401);
        click(main, R.id.btn_choose);
        click(main, R.id.lytWhistle);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());

        // Confirming the reserved bike starts the ride screen, which then opens the find-bike
        // screen.
        click(main, R.id.lyt_code_order);// confirm and ride
        BikeControlActivity control = Robolectric.buildActivity(BikeControlActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        control.findViewById(R.id.lyt_find_bike).performClick();
        FindBikeActivity find = Robolectric.buildActivity(FindBikeActivity.class,
                shadowOf(control).getNextStartedActivity()).setup().get();
        find.findViewById(R.id.btn_find_bike).performClick();
        TestServer.idle();
        assertEquals("Done", ((TextView) find.findViewById(R.id.txt_find_result)).getText().toString());

        // With no current ride on the backend, the same whistle request now gets the toast.
        server.backend.current.clear();// the ride ended elsewhere
        find.findViewById(R.id.btn_find_bike).performClick();
        TestServer.idle();
        assertEquals("No bike in use", ShadowToast.getTextOfLatestToast());
    }
}
