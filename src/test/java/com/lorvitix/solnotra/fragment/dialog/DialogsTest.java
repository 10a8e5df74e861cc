package com.lorvitix.solnotra.fragment.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvitix.solnotra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
    private final List<String> calls = new ArrayList<>();

    private <T extends DialogFragment> T show(T dialog) {
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    private void click(DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void singleChoiceHandsTheTappedPositionToTheListener() {
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance(Arrays.asList("Camera", "Gallery"));
        dialog.setSingleChoiceDialogListener((d, position) -> calls.add(position + " " + (d == dialog)));
        ListView list = show(dialog).getDialog().findViewById(R.id.list_choice);
        assertEquals("Gallery", list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(1);
        assertEquals(Arrays.asList("1 true"), calls);
    }

    @Test
    public void issueAndShareButtonsReachTheirCallbacks() {
        IssueDialog issue = new IssueDialog();
        issue.setIssueDialogListener(new IssueDialog.IssueDialogListener() {
            @Override
            public void onBreakdownUpload(DialogFragment dialog) {
                calls.add("breakdown");
            }

            @Override
            public void onIllegalParkingReport(DialogFragment dialog) {
                calls.add("parking");
            }
        });
        click(show(issue), R.id.btn_illegal_parking);
        click(issue, R.id.btn_breakdown);
        show(issue);

        ShareDialog.ShareDialogListener share = new ShareDialog.ShareDialogListener() {
            @Override
            public void onWeixin() {
                calls.add("weixin");
            }

            @Override
            public void onFriendCircle() {
                calls.add("moments");
            }

            @Override
            public void onQQ() {
                calls.add("qq");
            }

            @Override
            public void onWeibo() {
                calls.add("weibo");
            }
        };
        for (int id : new int[]{R.id.btn_weibo, R.id.btn_qq, R.id.btn_friend_circle, R.id.btn_weixin}) {
            ShareDialog dialog = new ShareDialog();
            dialog.setShareDialogListener(share);
            click(show(dialog), id);
            assertFalse(dialog.isAdded());
        }
        assertEquals(Arrays.asList("parking", "breakdown", "weibo", "qq", "moments", "weixin"), calls);
    }

    @Test
    public void progressSetBeforeShowingIsShownAndLoadingMayBeShownTwice() {
        ProgressDialog progress = new ProgressDialog();
        progress.setProgress(25);
        show(progress);
        assertEquals(25, ((ProgressBar) progress.getDialog().findViewById(R.id.progress_bar)).getProgress());
        progress.setProgress(60);
        assertEquals("60%", ((TextView) progress.getDialog().findViewById(R.id.txt_progress)).getText().toString());

        LoadingDialog loading = new LoadingDialog();
        show(show(loading));
        loading.dismissAllowingStateLoss();
        shadowOf(getMainLooper()).idle();
        assertFalse(loading.isAdded());
    }
}
