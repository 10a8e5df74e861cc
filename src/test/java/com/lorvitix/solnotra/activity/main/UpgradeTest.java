/*
 * Robolectric tests of MainActivity's upgrade flow. startMain puts version data and a 300000-byte
 * app.apk on the TestServer backend, reports free storage, and sets the active network to Wi-Fi or
 * mobile. It also binds FileDownloader to its own service and installs a global monitor that
 * records into mOver how the task ended. It then starts the activity. Tests press buttons in the
 * upgrade and network dialogs through view(). download() then turns the main looper until the
 * failure toast appears and checks what the screen left behind. After each test, releaseDownloader
 * undoes the static downloader and monitor setup.
 */
package com.lorvitix.solnotra.activity.main;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.TestServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * Built by startMain, so view() and download() may only be called after it.
     */
    private MainActivity mMain;
    /**
     * Written by the monitor's onTaskOver and null until a task ends. Both tests that start a
     * download compare it once download() has returned.
     */
    private String mOver;// how the download task ended: status and bytes

    /** Version 2 on the server (forced when targetVer is above ours), on the given network. */
    private void startMain(int targetVer, int networkType) {
        // A worked case: targetVer 1 gives an optional offer, where the first test finds
        // btn_upgrade hidden. targetVer 2 forces the upgrade, where lyt_upgrade is hidden and
        // btn_upgrade is used instead.
        server.backend.version.put("target_ver", targetVer);
        server.backend.version.put("newest_ver", 2);
        // Zero-filled bytes; on success their count is the 300000 that onTaskOver reports.
        server.backend.files.put("app.apk", new byte[300000]);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);// room for it
        Application app = server.app();
        // The network type set here decides whether the app asks before downloading: with Wi-Fi no
        // networkDialog appears, and with mobile it does.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, networkType, 0, true, NetworkInfo.State.CONNECTED));
        // Robolectric binds no service itself: FileDownloader gets its own service's binder, as from the system.
        // The service's process and the app's share one MessageSnapshotFlow here: its messages go to the app's side.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(null));
        // The shared flow needs a receiver on the app side, or the service's progress and end
        // messages would never reach the task the app started.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // Only onTaskOver records anything; the other callbacks are empty because the interface
        // requires them.
        FileDownloadMonitor.setGlobalMonitor(new FileDownloadMonitor.IMonitor() {
            public void onRequestStart(int count, boolean serial, FileDownloadListener lis) {
            }

            public void onRequestStart(BaseDownloadTask task) {
            }

            public void onTaskBegin(BaseDownloadTask task) {
            }

            public void onTaskStarted(BaseDownloadTask task) {
            }

            public void onTaskOver(BaseDownloadTask task) {
                // The status byte is concatenated as its number, which is why the tests build the
                // expected text from FileDownloadStatus constants, e.g. completed + " 300000" or
                // error + " 0".
                mOver = task.getStatus() + " " + task.getSmallFileSoFarBytes();
            }
        });
        // setup() runs create, start and resume; idle follows so the version answer and the
        // upgrade dialog are in place before a test looks up "upgradeDialog".
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idle();
    }

    @After
    public void releaseDownloader() {// static: the next test's app binds its own
        FileDownloader.getImpl().unBindService();
        // Without this the monitor, which writes into this test instance, would keep receiving the
        // next test's tasks.
        FileDownloadMonitor.releaseGlobalMonitor();
    }

    private View view(String dialogTag, int id) {
        // Throws NullPointerException when no fragment with that tag is attached, so a missing
        // dialog fails the test at once.
        return ((DialogFragment) mMain.getSupportFragmentManager().findFragmentByTag(dialogTag)).getDialog().findViewById(id);
    }

    /** Lets the download run; returns the progress the dialog showed last. */
    private String download() throws InterruptedException {
        File apk = new File(Environment.getExternalStorageDirectory(), "solnotra2.apk");
        // Each round sleeps 20 ms of real time so the download threads can progress, then runs 100
        // ms of main-looper time for their posted callbacks. With at most 1000 rounds, that is at
        // least 20 s of waiting before giving up.
        for (int i = 0; i < 1000 && !mMain.getString(R.string.downLoad_fail).equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The same toast is expected both when the file downloads completely, after which it is
        // removed as the next check shows, and when the server has no file.
        assertEquals(mMain.getString(R.string.downLoad_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());
        assertNull(mMain.getSupportFragmentManager().findFragmentByTag("mDownLoadProgressDialog"));
        // The progress fragment is gone, but its Dialog remains in ShadowDialog's shown list, so
        // the last progress text can still be read from it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.txt_progress) != null) {
                return ((TextView) dialog.findViewById(R.id.txt_progress)).getText().toString();
            }
        }
        // Null means no progress dialog was ever shown.
        return null;
    }

    @Test
    public void upgradeOnWifiDownloadsAtOnceAndDeletesAFileNotSignedLikeThisApp() throws Exception {
        startMain(1, ConnectivityManager.TYPE_WIFI);
        assertEquals(View.GONE, view("upgradeDialog", R.id.btn_upgrade).getVisibility());
        view("upgradeDialog", R.id.btn_positive).performClick();
        assertNull(mMain.getSupportFragmentManager().findFragmentByTag("networkDialog"));
        String shown = download();
        // The progress text is a percentage such as "100%"; on failure the assertion message shows
        // what was actually displayed.
        assertTrue(shown, shown.matches("\\d+%"));
        assertEquals(FileDownloadStatus.completed + " 300000", mOver);
        // A non-forced upgrade that ends in the failure toast leaves the screen open.
        assertFalse(mMain.isFinishing());
    }

    @Test
    public void forcedUpgradeOffWifiAsksFirstAndDecliningClosesTheScreen() {
        startMain(2, ConnectivityManager.TYPE_MOBILE);
        assertEquals(View.GONE, view("upgradeDialog", R.id.lyt_upgrade).getVisibility());
        view("upgradeDialog", R.id.btn_upgrade).performClick();
        TestServer.idle();
        // On mobile data a forced upgrade asks first, and declining it closes the screen.
        view("networkDialog", R.id.btn_negative).performClick();
        assertTrue(mMain.isFinishing());
    }

    @Test
    public void forcedUpgradeThatFailsClosesTheScreen() throws Exception {
        startMain(2, ConnectivityManager.TYPE_MOBILE);
        // Removed after startMain, so the version check has already offered the upgrade but the
        // download finds nothing.
        server.backend.files.remove("app.apk");
        view("upgradeDialog", R.id.btn_upgrade).performClick();
        TestServer.idle();
        view("networkDialog", R.id.btn_positive).performClick();
        download();
        // An error after 0 bytes, and because the upgrade was forced, the screen closes.
        assertEquals(FileDownloadStatus.error + " 0", mOver);
        assertTrue(mMain.isFinishing());
    }
}
