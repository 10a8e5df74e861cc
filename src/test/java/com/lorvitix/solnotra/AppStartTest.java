/*
 * Starts the app under Robolectric with the TestServer rule and finds the launcher activity
 * through the package manager. It runs that activity through setup and calls TestServer.idle
 * before reading the screen. It then gathers the text of all visible views, prints it, and renders
 * the decor view into target/screenshot.png. Finally it asserts that the launcher is MainActivity
 * and that it shows the scan-to-ride and my-location labels.
 */
package com.lorvitix.solnotra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's start here: the backend stand-in, then Robolectric creates BikeApplication and the
 * manifest's launcher activity; prints what the screen shows and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * As a JUnit rule it wraps each test. server.app() supplies the application whose package and
     * resources are used below.
     */
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void startShowsMapScreen() throws Exception {
        Intent launch = server.app().getPackageManager().getLaunchIntentForPackage(server.app().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and becoming visible. The screen
        // is read only after TestServer.idle returns.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        TestServer.idle();

        View screen = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        System.out.println("Screen " + launcher.getSimpleName() + " shows:" + texts);

        // The NATIVE graphics mode set on the class lets draw produce real pixels. The size comes
        // from the decor view after layout.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());

        assertEquals("MainActivity", launcher.getSimpleName());
        // The collected text is the failure message, so a missing label shows what the screen did
        // hold.
        assertTrue(texts.toString(), texts.indexOf(activity.getString(R.string.scan_to_ride)) >= 0);
        assertTrue(texts.toString(), texts.indexOf(activity.getString(R.string.my_location)) >= 0);
        assertTrue(file.length() > 0);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is invisible or gone is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
