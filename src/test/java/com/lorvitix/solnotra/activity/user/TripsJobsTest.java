/*
 * Robolectric tests of the trip list and trip detail. trips() logs a fixed phone in and puts
 * thirteen orders for it on the backend, the last with a different step and an amount still to
 * pay. It then starts the list and idles briefly so the first page is handled. tap() clicks a list
 * row and returns the intent that click started. The tests check which screen each row opens, the
 * detail's fields and fee toggle, paging on scroll, and the four share options.
 */
package com.lorvitix.solnotra.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.TestServer;
import com.lorvitix.solnotra.activity.order.OrderPayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.lorvitix.solnotra.TestServer.tapRow;
import static com.lorvitix.solnotra.TestServer.text;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TripsJobsTest {

    /**
     * The login and every order share this phone, so the backend lists all the orders for this
     * user.
     */
    private static final String PHONE = "13800000003";

    @Rule
    public TestServer server = new TestServer();

    /** Logs in with 12 finished rides and, newest, one unpaid ride; opens the trips. */
    private MyTravelActivity trips() {
        server.login(PHONE);
        // Creates orders T1 to T13 with bid 1000 plus the index. Only T13 gets step 700 and pay
        // 1.75; the rest get step 900 and pay 0. All share the same time, distance, fees and
        // total.
        for (int i = 1; i <= 13; i++) {
            server.backend.orders.put("T" + i, BackendServer.map("order_no", "T" + i, "bid", 1000 + i, "phone", PHONE,
                    "step", i < 13 ? 900 : 700, "pay", i < 13 ? 0.0 : 1.75, "time_from", "2024-03-01 10:00:00",
                    "times", "25", "miles", 1.5, "timefee", 1.0, "milefee", 0.75, "total", 1.75));
        }
        MyTravelActivity trips = Robolectric.setupActivity(MyTravelActivity.class);
        // Advances the main looper 100 ms of clock time so the first page's answer is handled
        // before the list is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return trips;
    }

    private static Intent tap(Activity activity, RecyclerView list, int row) {
        tapRow(list, row);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tripsLoadByPagesAndOpenTheirDetailOrPayment() {
        MyTravelActivity trips = trips();
        RecyclerView list = (RecyclerView) trips.findViewById(R.id.recycler_travel);
        // Before any scrolling the adapter holds 12 items, though 13 orders are stored.
        assertEquals(12, list.getAdapter().getItemCount());
        // Row 1 opens payment, and row 2 opens the detail for bid 1012, which is T12 since bid =
        // 1000 + 12. So the unpaid T13 is listed just before it.
        assertEquals(OrderPayActivity.class.getName(), tap(trips, list, 1).getComponent().getClassName());

        Intent intent = tap(trips, list, 2);
        assertEquals(TravelDetailActivity.class.getName(), intent.getComponent().getClassName());
        TravelDetailActivity detail = Robolectric.buildActivity(TravelDetailActivity.class, intent).setup().get();
        assertEquals("1012", text(detail, R.id.txt_sn));
        // Amounts are shown without trailing zeros: the time fee 1.0 reads "1", while the mile fee
        // 0.75 stays "0.75".
        assertEquals("1.75", text(detail, R.id.txt_cost));
        assertEquals("25", text(detail, R.id.txt_time));
        assertEquals("1.5", text(detail, R.id.txt_mile));
        assertEquals(detail.getString(R.string.mile_fee_yuan, "0.75"), text(detail, R.id.txt_mile_fee));
        assertEquals(detail.getString(R.string.time_fee_yuan, "1"), text(detail, R.id.txt_time_fee));
        ViewGroup toggle = (ViewGroup) detail.findViewById(R.id.img_check_detail).getParent();
        assertEquals(detail.getString(R.string.fee_details), ((TextView) toggle.getChildAt(1)).getText().toString());
        // Two taps on the toggle's centre, over its text. The first expands the fee details and
        // shows the up arrow; the second collapses them and shows the down arrow. The arrow is
        // identified by the resource id it was created from.
        for (int arrow : new int[]{R.drawable.arrows_up, R.drawable.arrows_down}) {
            TestServer.tap(toggle, toggle.getWidth() / 2f, toggle.getHeight() / 2f);// on the word
            assertEquals(arrow == R.drawable.arrows_up, detail.findViewById(R.id.lyt_fee_detail).isShown());
            assertEquals(arrow, shadowOf(((ImageView) toggle.getChildAt(0)).getDrawable()).getCreatedFromResId());
        }

        // Scrolling to the last loaded row asks for the next page, after which the adapter holds
        // 15 items.
        list.scrollToPosition(11);
        TestServer.idle();
        assertEquals(15, list.getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)// lines break as on a device
    public void shareGoesThroughEachSdkAndShowsItsAnswer() {
        MyTravelActivity trips = trips();
        Intent intent = tap(trips, (RecyclerView) trips.findViewById(R.id.recycler_travel), 2);
        TravelDetailActivity detail = Robolectric.buildActivity(TravelDetailActivity.class, intent).setup().get();
        // ways and answers are paired by index. The first two options give the same install
        // prompt, the third reports a share failure, and the fourth shows no toast, so its
        // expected text is null.
        int[] ways = {R.id.btn_weixin, R.id.btn_friend_circle, R.id.btn_qq, R.id.btn_weibo};
        String[] answers = {detail.getString(R.string.please_install_weixin_first),
                detail.getString(R.string.please_install_weixin_first), detail.getString(R.string.share_fail), null};
        for (int i = 0; i < ways.length; i++) {
            // Clearing toasts before each option keeps an earlier option's toast from satisfying
            // the check, which matters most for the null case.
            ShadowToast.reset();
            detail.findViewById(R.id.imgShare).performClick();
            TestServer.idle();
            DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("shareDialog");
            // Each option's label must fit on one line; NATIVE graphics mode gives real text
            // layout for this count.
            assertEquals(1, ((TextView) dialog.getDialog().findViewById(ways[i])).getLineCount());
            dialog.getDialog().findViewById(ways[i]).performClick();
            TestServer.idle();
            assertEquals(answers[i], ShadowToast.getTextOfLatestToast());
        }
        // After the last option no dialog with that tag is left in the fragment manager.
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("shareDialog"));
    }
}
