package com.lorvitix.solnotra;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorvitix.solnotra.bean.User;
import com.lorvitix.solnotra.bean.request.RequestAuthCode;
import com.lorvitix.solnotra.bean.request.RequestCode;
import com.lorvitix.solnotra.model.BikeServer;
import com.lorvitix.solnotra.model.ServerFactory;
import com.lorvitix.solnotra.util.GsonUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Map;

import backend.BackendServer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rule for tests against the backend stand-in: starts one per test and points ServerFactory at
 * it, then makes RxJava's io work run at once on the calling thread, so results wait in the main
 * looper until idle(). Tests run with the lazy application (robolectric.properties): the app
 * starts, and reaches this stand-in, on the first app() or activity build.
 */
public class TestServer extends ExternalResource {

    public BackendServer backend;

    @Override
    protected void before() throws Throwable {
        backend = new BackendServer().start(0);
        System.setProperty(ServerFactory.SERVER_PROPERTY, backend.url);
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @Override
    protected void after() {
        // screens left open would go on answering RxBus events in later tests
        for (Stage stage : EnumSet.range(Stage.PRE_ON_CREATE, Stage.RESTARTED)) {
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
            }
        }
        RxJavaHooks.reset();
        backend.stop();
    }

    public BikeApplication app() {
        return (BikeApplication) RuntimeEnvironment.getApplication();
    }

    /** Delivers what waits on every looper (the scanner decodes on its own), then the main one. */
    public static void idle() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs the phone in through the stand-in as the login screen does; returns the stand-in's
     * record of that user, which a test may change (balance, depopay, ...).
     */
    public Map<String, Object> login(String phone) {
        BikeServer server = ServerFactory.getBikeServer();
        server.fetchVerifyCode(GsonUtil.getGson().toJson(new RequestCode(phone))).toBlocking().first();
        RequestAuthCode req = new RequestAuthCode();
        req.setPhone(phone);
        req.setVericode(backend.codes.get(phone));
        req.setAuthind(1);
        User user = server.authCode(GsonUtil.getGson().toJson(req)).toBlocking().first().getData().getUser();
        user.setMsgCode(backend.codes.get(phone));
        app().getUserConfig().setUser(user);
        return backend.users.get(phone);
    }

    /** Clicks the views in turn, delivering what each click starts. */
    public static void click(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
            idle();
        }
    }

    /** Clicks a button of the dialog shown under the tag. */
    public static void clickDialog(FragmentActivity activity, String tag, int button) {
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(button).performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Builds the screen of the given class that the activity opened, passing over others. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (!intent.getComponent().getClassName().equals(type.getName()));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Touches the view at the point, as a finger's tap, and delivers what it started. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static void tapRow(ViewGroup list, int row) {
        View item = list.getChildAt(row);
        tap(list, item.getLeft() + 5, item.getTop() + 5);
    }

    /**
     * Runs a screen's picture row through what once broke it: a picked picture with no file path
     * uploads nothing, a photo taken while the screen is recreated is uploaded, and leaving while a
     * picture uploads drops its answer.
     */
    public void pictureFaults(ActivityController<? extends FragmentActivity> screen, int row) throws Exception {
        int uploads = backend.files.size();
        Intent pick = choosePicture(screen.get(), row, 1);
        shadowOf(screen.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos.example/1")));
        idle();
        assertEquals(uploads, backend.files.size());

        Intent camera = choosePicture(screen.get(), row, 0);
        File photo = png(cameraFile(camera));
        screen.recreate();
        shadowOf(screen.get()).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        assertEquals(uploads + 1, backend.files.size());

        pick = choosePicture(screen.get(), row, 1);
        shadowOf(screen.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        screen.pause().stop().destroy();
        idle();
        assertEquals(app().getString(R.string.uploading), ShadowToast.getTextOfLatestToast());
    }

    /** Taps the picture row and chooses the camera (0) or the gallery (1); returns the intent that started. */
    public static Intent choosePicture(FragmentActivity activity, int row, int way) {
        click(activity, row);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("pictureDialog");
        shadowOf((ListView) dialog.getDialog().findViewById(R.id.list_choice)).performItemClick(way);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** The file of the MediaStore row that the camera intent was told to write its photo into. */
    public static File cameraFile(Intent camera) {
        try (Cursor target = RuntimeEnvironment.getApplication().getContentResolver().query(camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            target.moveToFirst();
            File file = new File(target.getString(0));
            file.getParentFile().mkdirs();
            return file;
        }
    }

    /** Writes a 40 x 30 PNG to the file, as a camera or a gallery holds it. */
    public static File png(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A white 640x480 NV21 preview frame, the camera's default, with the QR code drawn in black. */
    public static byte[] qrFrame(String code) throws WriterException {
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                if (qr.get(x, y)) {
                    frame[(y + 90) * 640 + x + 170] = 0;
                }
            }
        }
        return frame;
    }
}
