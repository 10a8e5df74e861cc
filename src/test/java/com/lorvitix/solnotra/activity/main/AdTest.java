package com.lorvitix.solnotra.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static backend.BackendServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    @Rule
    public TestServer server = new TestServer();

    /** Starts the map and follows it to the adverts screen it opens. */
    private LinearLayout openAdverts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AdActivity.class, intent).setup().get().findViewById(R.id.lyt_adverts);
    }

    /** Taps an advert: the screen closes and names what it opened. */
    private static String tap(LinearLayout adverts, int index) {
        adverts.getChildAt(index).performClick();
        Activity ad = (Activity) adverts.getContext();
        assertTrue(ad.isFinishing());
        Intent next = shadowOf(ad).getNextStartedActivity();
        return next.getComponent().getShortClassName() + " " + next.getStringExtra("url");
    }

    @Test
    public void advertsOfTheStoredConfigOpenOverTheMap() throws Exception {
        String page = server.backend.url + "news";
        server.backend.config.put("adverlist", Arrays.asList(((List<?>) server.backend.config.get("adverlist")).get(0),
                map("picurl", server.backend.url + "ad.png", "h5url", page, "appkey", "news")));
        // the first start has no config yet, so no advert; the answer is stored for later
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idle();
        assertNull(shadowOf(first).getNextStartedActivity());

        LinearLayout adverts = openAdverts();
        assertEquals(2, adverts.getChildCount());
        ImageView picture = (ImageView) adverts.getChildAt(1);
        for (int i = 0; i < 200 && !(picture.getDrawable() instanceof GlideBitmapDrawable); i++) {
            Thread.sleep(100);
            TestServer.idle();
        }
        assertTrue(picture.getDrawable() instanceof GlideBitmapDrawable);
        // the recharge coupon leads to the login, or once logged in to the balance recharge
        assertEquals(".activity.user.LoginActivity null", tap(adverts, 0));
        assertEquals(".activity.other.ActivityWebView " + page, tap(openAdverts(), 1));
        server.login("13800000031");
        assertEquals(".activity.user.BalanceRechargeActivity null", tap(openAdverts(), 0));
        adverts = openAdverts();
        View close = ((Activity) adverts.getContext()).findViewById(R.id.txt_close);
        assertTrue(close.getHeight() > 0);// the two adverts leave room for it
        close.performClick();
        assertTrue(((Activity) adverts.getContext()).isFinishing());

        // a refresh that can't reach the server keeps the stored config
        server.backend.stop();
        server.app().getAppConfig().refreshConfig();
        TestServer.idle();
        assertEquals(2, openAdverts().getChildCount());
    }
}
