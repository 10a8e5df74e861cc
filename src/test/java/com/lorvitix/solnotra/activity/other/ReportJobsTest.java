/*
 * Robolectric tests of three report screens. The breakdown and illegal-parking reports are opened
 * from the map's issue dialog, and the deposit-return complaint from a web page's JavaScript
 * interface. Each test presses submit while fields are still missing to check the prompt for each
 * one in turn. It then fills them, including a 2000 px-wide gallery photo chosen through
 * pickPhoto, and submits. report() takes the last request the backend recorded. It checks the
 * path, that the uploaded picture arrived 1000 px wide, and that the phone is the logged-in one,
 * then hands back the request for per-screen checks. The last test runs each screen's picture
 * fault cases through server.pictureFaults.
 */
package com.lorvitix.solnotra.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.TestServer;
import com.lorvitix.solnotra.activity.main.MainActivity;
import com.lorvitix.solnotra.activity.order.BikeSnActivity;
import com.lorvitix.solnotra.activity.order.ScanCodeActivity;
import com.lorvitix.solnotra.webview.WebviewInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.lorvitix.solnotra.TestServer.click;
import static com.lorvitix.solnotra.TestServer.next;
import static com.lorvitix.solnotra.TestServer.tapRow;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    @Rule
    public TestServer server = new TestServer();

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The report screen the map's issue dialog opens with the given button. */
    private <T extends Activity> T fromMap(int button, Class<T> type) {
        // Logged in before the map starts so its screens act for this phone, which report() later
        // expects in every request.
        server.login("13800000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idle();
        click(main, R.id.img_upload_breakdown);
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("issueDialog")).getDialog().findViewById(button).performClick();
        return next(main, type);
    }

    /** Picks a 2000 x 1000 photo from the gallery through the screen's picture dialog. */
    private void pickPhoto(FragmentActivity activity, int layout) throws Exception {
        Intent pick = TestServer.choosePicture(activity, layout, 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        // A blank 2000 x 1000 JPEG in the cache directory, returned to the screen as the picked
        // image's Uri.
        ImageIO.write(new BufferedImage(2000, 1000, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestServer.idle();
    }

    /** The stand-in's record of the last report, after checking its picture was shrunk to 1000 px wide. */
    private Map<?, ?> report(String path) throws Exception {
        // Reports are appended in order, so the last entry belongs to the submit just made.
        Map<String, Object> report = server.backend.reports.get(server.backend.reports.size() - 1);
        assertEquals(path, report.get("path"));
        Map<?, ?> request = (Map<?, ?>) report.get("request");
        // The request carries a full URL. Removing the backend's base URL leaves the key under
        // which the upload is stored, e.g. url + "a.jpg" gives "a.jpg".
        String pic = ((String) request.get("pic")).substring(server.backend.url.length());
        // 2000 px in gives 1000 px uploaded, so the screen halved this photo before sending it.
        assertEquals(1000, ImageIO.read(new ByteArrayInputStream(server.backend.files.get(pic))).getWidth());
        assertEquals("13800000004", request.get("phone"));
        return request;
    }

    @Test
    public void breakdownReportSendsScannedBikeCheckedTypesPhotoAndRemark() throws Exception {
        BreakdownActivity screen = fromMap(R.id.btn_breakdown, BreakdownActivity.class);
        RecyclerView types = screen.findViewById(R.id.recycler_breakdown);
        assertEquals("Brake", ((TextView) types.getChildAt(0).findViewById(R.id.txt_breakdown_item)).getText().toString());

        // The prompts come in a fixed order: first the bike number, then the breakdown type, so
        // each submit here fails at the next missing field.
        click(screen, R.id.btn_submit);
        assertEquals(screen.getString(R.string.please_input_bike_sn_first), toast());
        click(screen, R.id.lyt_bike_info);
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ScanCodeActivity.class.getName(), scan.getComponent().getClassName());
        // Hands back what a successful scan of bike 1001 returns, without opening the scan screen.
        shadowOf(screen).receiveResult(scan, ScanCodeActivity.RESULT_CODE_BIKE_ID, new Intent().putExtra(ScanCodeActivity.BIKE_ID, 1001L));
        assertTrue(((TextView) screen.findViewById(R.id.txt_bike_info)).getText().toString().contains("1001"));
        click(screen, R.id.btn_submit);
        assertEquals(screen.getString(R.string.please_choose_breakdown_type_first), toast());

        // Rows 0 and 2 are checked, and their titles are sent joined by ";" in row order.
        tapRow(types, 0);
        tapRow(types, 2);
        pickPhoto(screen, R.id.lyt_breakdown_img);
        ((EditText) screen.findViewById(R.id.edit_issue_supplement)).setText(" Rubs on the wheel ");
        click(screen, R.id.btn_submit);
        Map<?, ?> request = report("report/breakdown");
        // Numbers in the recorded request compare as Double, so 1001 reads back as 1001.0.
        assertEquals(1001.0, request.get("bid"));
        assertEquals("Brake;Tyre", request.get("title"));
        // The remark is sent trimmed of its surrounding spaces.
        assertEquals("Rubs on the wheel", request.get("desc"));
        // Type 1 marks a breakdown. The illegal-parking report uses the same path with type 2.
        assertEquals(1.0, request.get("type"));
        assertEquals("Thank you, we received it", toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void illegalParkingReportSendsTypedBikeAndPhoto() throws Exception {
        IllegalParkingActivity screen = fromMap(R.id.btn_illegal_parking, IllegalParkingActivity.class);
        click(screen, R.id.btn_submit);
        assertEquals(screen.getString(R.string.please_input_bike_sn_first), toast());

        // The scan screen needs a camera to open, even though the number is typed here.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        click(screen, R.id.lyt_bike_info);
        Intent toScan = shadowOf(screen).getNextStartedActivityForResult().intent;
        ScanCodeActivity scan = Robolectric.buildActivity(ScanCodeActivity.class, toScan).setup().get();
        click(scan, R.id.txt_input);
        Intent toSn = shadowOf(scan).getNextStartedActivityForResult().intent;
        BikeSnActivity sn = Robolectric.buildActivity(BikeSnActivity.class, toSn).setup().get();
        // The keypad digits 2, 0, 0, 7 make bike 2007. Results then pass back one screen at a
        // time: keypad to scan screen, then scan screen to report screen.
        click(sn, R.id.lyt_sn, R.id.lyt_d2, R.id.lyt_d0, R.id.lyt_d0, R.id.lyt_d7, R.id.btn_confirm);
        shadowOf(scan).receiveResult(toSn, shadowOf(sn).getResultCode(), shadowOf(sn).getResultIntent());
        shadowOf(screen).receiveResult(toScan, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        click(screen, R.id.btn_submit);
        assertEquals(screen.getString(R.string.please_upload_illegal_parking_bike_photo_first), toast());

        pickPhoto(screen, R.id.lyt_illegal_parking_img);
        click(screen, R.id.btn_submit);
        Map<?, ?> request = report("report/breakdown");
        assertEquals(2007.0, request.get("bid"));
        // No remark was typed, so the description is sent empty.
        assertEquals("", request.get("desc"));
        assertEquals(2.0, request.get("type"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void depositComplaintFromTheWebPageSendsScreenshotOrderNumberAndPayType() throws Exception {
        server.login("13800000004");
        // The page loads an image served by the backend. The test calls the page's "android"
        // JavaScript object directly instead of running script.
        ActivityWebView page = Robolectric.buildActivity(ActivityWebView.class,
                new Intent().putExtra("url", server.backend.url + "ad.png")).setup().get();
        ((WebviewInterface) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("android")).showDepositReturnIssue();
        DepositReturnOutOfTimeActivity screen = next(page, DepositReturnOutOfTimeActivity.class);
        click(screen, R.id.btn_submit);
        assertEquals(screen.getString(R.string.please_upload_pay_order_screenshot_first), toast());

        pickPhoto(screen, R.id.lyt_order_no_img);
        click(screen, R.id.btn_submit);
        assertEquals(screen.getString(R.string.please_input_pay_order_no_first), toast());
        // Besides the prompt, focus moves to the order-number field.
        assertTrue(screen.findViewById(R.id.edit_pay_order_no).hasFocus());

        // Choosing Alipay sends payment 2.
        click(screen, R.id.radio_alipay);
        ((EditText) screen.findViewById(R.id.edit_pay_order_no)).setText("2017052110001004");
        click(screen, R.id.btn_submit);
        Map<?, ?> request = report("user/deposit/feedback");
        assertEquals("2017052110001004", request.get("tran_id"));
        assertEquals(2.0, request.get("payment"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void reportPhotosWithoutPathTakenAcrossRecreationOrLeftUploading() throws Exception {
        server.login("13800000004");
        // Each screen is set up after login and handed, with its photo layout, to pictureFaults,
        // which runs the picture fault cases.
        server.pictureFaults(Robolectric.buildActivity(BreakdownActivity.class).setup(), R.id.lyt_breakdown_img);
        server.pictureFaults(Robolectric.buildActivity(IllegalParkingActivity.class).setup(), R.id.lyt_illegal_parking_img);
        server.pictureFaults(Robolectric.buildActivity(DepositReturnOutOfTimeActivity.class).setup(), R.id.lyt_order_no_img);
    }
}
