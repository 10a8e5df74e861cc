/*
 * Robolectric tests that go from the user centre into the settings screen and check where each
 * settings row leads. They cover cache clearing behind a confirm dialog, feedback sending
 * (including a login the backend no longer accepts), the about screen, and the in-app web pages
 * opened from the login, map and ride-confirmation screens. Each test gets a fresh TestServer
 * through the JUnit rule. Web-page checks share page(), which clicks a view, takes the
 * ActivityWebView it started, and asserts the loaded url, the title text and the JavaScript bridge
 * named "android".
 */
package com.lorvitix.solnotra.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.TestServer;
import com.lorvitix.solnotra.activity.main.MainActivity;
import com.lorvitix.solnotra.activity.order.ConfirmUseBikeActivity;
import com.lorvitix.solnotra.activity.user.LoginActivity;
import com.lorvitix.solnotra.activity.user.UserCenterActivity;
import com.lorvitix.solnotra.bean.Bike;
import com.lorvitix.solnotra.webview.WebviewInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import rx.plugins.RxJavaHooks;

import static com.lorvitix.solnotra.TestServer.click;
import static com.lorvitix.solnotra.TestServer.clickDialog;
import static com.lorvitix.solnotra.TestServer.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * Logs the phone in on the backend before building the user centre, so the centre comes up as
     * a logged-in user. Clicking its settings row then starts the SettingActivity that next
     * returns.
     */
    private SettingActivity settings() {
        server.login("13800000005");
        UserCenterActivity me = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        click(me, R.id.txt_setting);
        return next(me, SettingActivity.class);
    }


    @Test
    public void clearingTheImageCacheWaitsForConfirming() throws Exception {
        SettingActivity screen = settings();
        click(screen, R.id.txt_clear_cache);
        // Declining must show nothing at all: getTextOfLatestToast stays null only if no toast has
        // been shown since the test began.
        clickDialog(screen, "clearCacheDialog", R.id.btn_negative);
        assertNull(ShadowToast.getTextOfLatestToast());

        RxJavaHooks.setOnIOScheduler(null);// Glide clears its disk cache on a background thread only
        click(screen, R.id.txt_clear_cache);
        clickDialog(screen, "clearCacheDialog", R.id.btn_positive);
        // Polls up to 500 times with 20 ms sleeps, about ten seconds, letting queued main-thread
        // work run each round. The clearing finishes on a real background thread and only then can
        // the toast appear. The loop stops as soon as any toast text exists.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            TestServer.idle();
        }
        assertEquals(screen.getString(R.string.cache_cleared), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackFromSettingsSendsTheTextAndShowsTheThanks() {
        SettingActivity settings = settings();
        click(settings, R.id.txt_feedback);
        FeedbackActivity screen = next(settings, FeedbackActivity.class);
        EditText text = screen.findViewById(R.id.edit_feedback);
        // Text made only of spaces counts as empty: the submit shows the prompt toast and nothing
        // reaches the backend's reports list.
        text.setText("   ");
        click(screen, R.id.btn_submit);
        assertEquals(screen.getString(R.string.please_input_feedback_info_first), ShadowToast.getTextOfLatestToast());
        assertTrue(server.backend.reports.isEmpty());

        // Surrounding spaces are trimmed before sending, so the recorded "desc" is only the inner
        // words.
        text.setText(" More bikes near the station ");
        click(screen, R.id.btn_submit);
        Map<?, ?> request = (Map<?, ?>) server.backend.reports.get(0).get("request");
        assertEquals("report/feedback", server.backend.reports.get(0).get("path"));
        assertEquals("More bikes near the station", request.get("desc"));
        assertEquals("Thank you, we received it", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        // a second one after the login expired: the server's message, then logged out
        server.backend.users.get("13800000005").put("token", "elsewhere");
        click(settings, R.id.txt_feedback);
        screen = next(settings, FeedbackActivity.class);
        ((EditText) screen.findViewById(R.id.edit_feedback)).setText("Bell");
        click(screen, R.id.btn_submit);
        assertEquals("Login expired, please log in again", ShadowToast.getTextOfLatestToast());
        assertFalse(server.app().getUserConfig().isLogin());
        // The expired login finishes both the feedback screen and the settings screen beneath it,
        // not only the screen that made the request.
        assertTrue(screen.isFinishing() && settings.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionNameAndOpensTheOfficialPage() {
        SettingActivity settings = settings();
        click(settings, R.id.txt_about);
        AboutActivity screen = next(settings, AboutActivity.class);
        // The version text is the bare version name, with no label around it.
        assertEquals("1.0", ((TextView) screen.findViewById(R.id.txt_version)).getText().toString());
        click(screen, R.id.official_web);
        // The official page leaves the app through an ACTION_VIEW intent instead of opening in the
        // in-app web view; getNextStartedActivity pops that intent from the shadow.
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.rideshare.example", web.getDataString());
    }

    /** Opens the page that the screen's view opens; checks its url, title and bridge. */
    private static ActivityWebView page(Activity from, int view, String url, String title) {
        click(from, view);
        ActivityWebView page = next(from, ActivityWebView.class);
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
        assertEquals(url, web.getLastLoadedUrl());
        assertEquals(title, ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        // Pages loaded here can call into the app only if a WebviewInterface is registered under
        // the name "android".
        assertTrue(web.getJavascriptInterface("android") instanceof WebviewInterface);
        return page;
    }

    @Test
    public void feeRulesGuideAndAgreementOpenAsWebPages() {
        // The agreement link on the login screen gets the app name as its title. The fee-rule rows
        // on the map and on ride confirmation get an empty title and load pages from different
        // hosts.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        page(login, R.id.txt_agreement, "https://bikeshare.example/appweb/protocal/user.html", "Solnotra");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityWebView rules = page(main, R.id.lyt_rule, "https://rental.example/appweb/userguide/fee/how-to-charge.html", "");
        // Ride confirmation needs a logged-in user and a Bike extra; an empty Bike is enough to
        // reach its rule row.
        server.login("13800000005");
        ConfirmUseBikeActivity confirm = Robolectric.buildActivity(ConfirmUseBikeActivity.class,
                new Intent().putExtra(ConfirmUseBikeActivity.BIKE, new Bike())).setup().get();
        page(confirm, R.id.lyt_rule, "https://bikeshare.example/appweb/userguide/fee/how-to-charge.html", "");

        // a link opens in the same view; back goes back there first and offers to close
        WebView web = rules.findViewById(R.id.webView);
        // A true result means the client handled the link itself; a link on the page's own host is
        // loaded into this same view, so the last loaded url changes to it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://rental.example/appweb/userguide/fee/more.html"));
        assertEquals("https://rental.example/appweb/userguide/fee/more.html", shadowOf(web).getLastLoadedUrl());
        // a link to another site opens outside the app, and the page stays
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/page.html"));
        assertEquals("https://rental.example/appweb/userguide/fee/more.html", shadowOf(web).getLastLoadedUrl());
        Intent outside = shadowOf(rules).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://elsewhere.example/page.html", outside.getDataString());
        // With history available, back steps back inside the view once instead of finishing the
        // screen, and it reveals the close text; clicking that text finishes the screen.
        shadowOf(web).setCanGoBack(true);
        click(rules, R.id.img_back);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(View.VISIBLE, rules.findViewById(R.id.txt_close).getVisibility());
        click(rules, R.id.txt_close);
        assertTrue(rules.isFinishing());
    }
}
