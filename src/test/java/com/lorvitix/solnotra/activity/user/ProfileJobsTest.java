/*
 * Robolectric tests for the personal-info screen and the real-name and student authentication
 * screen. openPersonalInfo runs before each test: it logs a fixed phone in, keeps the backend's
 * record for that user in mUser, and walks from the map through the user centre to personal info,
 * so every test starts on mInfo. picture() drives the picture dialog and answers it as the gallery
 * or camera would. uploaded() looks up the stored bytes of a file by the URL the backend returned.
 * Together they let tests check both what was written to the user record and what was sent.
 */
package com.lorvitix.solnotra.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.TestServer;
import com.lorvitix.solnotra.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import static com.lorvitix.solnotra.TestServer.click;
import static com.lorvitix.solnotra.TestServer.next;
import static com.lorvitix.solnotra.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal info and real-name authentication, reached from the map through the user centre. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * The backend's record for the logged-in user; the app's uploads and submissions change it, so
     * tests read their results from here.
     */
    private Map<String, Object> mUser;
    private PersonalInfoActivity mInfo;

    @Before
    public void openPersonalInfo() {
        mUser = server.login("13800000021");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idle();
        click(main, R.id.img_user_center);
        UserCenterActivity centre = next(main, UserCenterActivity.class);
        click(centre, R.id.txt_personal_info);
        mInfo = next(centre, PersonalInfoActivity.class);
    }

    /**
     * Taps the picture row, chooses the gallery (1) or the camera (0) in the dialog and answers the
     * started activity as that app would: the gallery with a PNG file's Uri, the camera by writing a
     * PNG where the MediaStore row it was given points. Returns the started intent.
     */
    private Intent picture(AppCompatActivity activity, int row, int way, int result) throws Exception {
        Intent intent = TestServer.choosePicture(activity, row, way);
        // For the camera, the PNG is written where the intent's output points, and the result
        // carries no data. For the gallery, a new file named by nanoTime is made in the app's
        // files directory so calls don't collide, and its Uri is returned as the result's data.
        File file = TestServer.png(way == 0 ? TestServer.cameraFile(intent) : new File(server.app().getFilesDir(), System.nanoTime() + ".png"));
        shadowOf(activity).receiveResult(intent, result, way == 0 ? null : new Intent().setData(Uri.fromFile(file)));
        TestServer.idle();
        return intent;
    }

    /** The stand-in's copy of an uploaded picture, found by the URL it answered. */
    private byte[] uploaded(Object url) {
        // Removes the backend's base url from the front of the answered URL to get the key of the
        // files map.
        return server.backend.files.get(((String) url).substring(server.backend.url.length()));
    }

    @Test
    public void newPortraitFromGalleryOrCameraIsShrunkUploadedAndShown() throws Exception {
        assertEquals("13800000021", text(mInfo, R.id.txt_mobile_number));
        assertEquals(mInfo.getString(R.string.not_authentication), text(mInfo, R.id.txt_real_name_status));
        assertEquals(View.VISIBLE, mInfo.findViewById(R.id.txt_not_real_name).getVisibility());

        // A cancelled pick uploads nothing, so the record's portrait stays null.
        picture(mInfo, R.id.lyt_portrait, 1, Activity.RESULT_CANCELED);
        assertNull(mUser.get("portrait"));
        picture(mInfo, R.id.lyt_portrait, 1, Activity.RESULT_OK);
        Object fromGallery = mUser.get("portrait");
        // sent as a JPEG made from the PNG
        assertEquals((byte) 0xFF, uploaded(fromGallery)[0]);
        picture(mInfo, R.id.lyt_portrait, 0, Activity.RESULT_OK);
        // The camera upload must yield a new URL with stored bytes, and UserConfig's copy must
        // follow the backend's latest portrait.
        assertTrue(!fromGallery.equals(mUser.get("portrait")) && uploaded(mUser.get("portrait")).length > 0);
        assertEquals(mUser.get("portrait"), server.app().getUserConfig().getUser().getPortrait());
        ImageView portrait = mInfo.findViewById(R.id.img_portrait);
        // Glide decodes off the main thread, so the test polls up to 200 times with 100 ms sleeps,
        // about twenty seconds, until the view holds a GlideBitmapDrawable.
        for (int i = 0; i < 200 && !(portrait.getDrawable() instanceof GlideBitmapDrawable); i++) {
            Thread.sleep(100);
            TestServer.idle();
        }
        assertTrue(portrait.getDrawable() instanceof GlideBitmapDrawable);
    }

    @Test
    public void realNameAndStudentAuthenticationSubmitted() throws Exception {
        click(mInfo, R.id.lyt_real_name);
        RealNameAuthActivity auth = next(mInfo, RealNameAuthActivity.class);
        EditText name = auth.findViewById(R.id.edit_name);
        EditText number = auth.findViewById(R.id.edit_ID);
        // Submit checks the name, then the number, then the hand-held photo. Each round fills the
        // first still-empty of name and number with " Li Lei ", so the next refusal shows up. The
        // third round sets the number again, and the test later overwrites it with the real
        // number.
        int[] refusals = {R.string.please_input_your_name_first, R.string.please_input_your_credentials_number_first,
                R.string.please_upload_credentials_photo_in_hand_first};
        for (int refusal : refusals) {
            click(auth, R.id.btn_submit);
            assertEquals(auth.getString(refusal), ShadowToast.getTextOfLatestToast());
            (name.length() == 0 ? name : number).setText(" Li Lei ");
        }
        picture(auth, R.id.lyt_photo_in_hand, 1, Activity.RESULT_OK);
        picture(auth, R.id.lyt_photo_front, 0, Activity.RESULT_OK);
        // Choosing the front photo hides its mask.
        assertEquals(View.GONE, auth.findViewById(R.id.lyt_photo_front_mask).getVisibility());
        click(auth, R.id.lyt_credentials_type);
        DialogFragment types = (DialogFragment) auth.getSupportFragmentManager().findFragmentByTag("credentialsTypeDialog");
        // Clicking the list's item at index 1 sets the credentials type, which the backend then
        // records as idtype 2.0.
        shadowOf((ListView) types.getDialog().findViewById(R.id.list_choice)).performItemClick(1);
        number.setText("E1234567");
        click(auth, R.id.btn_submit);
        assertTrue(auth.isFinishing());
        assertEquals("Submitted for review", ShadowToast.getTextOfLatestToast());
        // The name went in with surrounding spaces and is stored trimmed.
        assertEquals("Li Lei E1234567 2.0", mUser.get("realname") + " " + mUser.get("id_no") + " " + mUser.get("idtype"));
        assertTrue(uploaded(mUser.get("pickid_pic")).length > 0 && uploaded(mUser.get("id_pic")).length > 0);
        assertEquals(mInfo.getString(R.string.auditing), text(mInfo, R.id.txt_real_name_status));
        // under review: the row opens nothing more
        shadowOf(mInfo).clearNextStartedActivities();
        click(mInfo, R.id.lyt_real_name);
        assertNull(shadowOf(mInfo).getNextStartedActivity());

        // The student row opens the same activity class, but here the number is stored as std_no
        // and the photos go to the student picture fields.
        click(mInfo, R.id.lyt_student);
        auth = next(mInfo, RealNameAuthActivity.class);
        ((EditText) auth.findViewById(R.id.edit_name)).setText("Li Lei");
        ((EditText) auth.findViewById(R.id.edit_ID)).setText("S2024001");
        picture(auth, R.id.lyt_photo_in_hand, 1, Activity.RESULT_OK);
        picture(auth, R.id.lyt_photo_front, 1, Activity.RESULT_OK);
        click(auth, R.id.btn_submit);
        assertEquals("S2024001", mUser.get("std_no"));
        assertTrue(uploaded(mUser.get("pickstd_pic")).length > 0 && uploaded(mUser.get("std_pic")).length > 0);
        assertEquals(mInfo.getString(R.string.auditing), text(mInfo, R.id.txt_student_status));
    }

    @Test
    public void profilePhotosWithoutPathTakenAcrossRecreationOrLeftUploading() throws Exception {
        // Runs TestServer's picture edge cases on both screens that take photos, each screen built
        // directly through its own activity controller.
        server.pictureFaults(Robolectric.buildActivity(PersonalInfoActivity.class).setup(), R.id.lyt_portrait);
        server.pictureFaults(Robolectric.buildActivity(RealNameAuthActivity.class).setup(), R.id.lyt_photo_in_hand);
    }
}
