/*
 * Scanner screen that reads a bike ID from a QR code, or from a manual-entry screen, and hands it
 * back to the activity that started it. Either way the ID ends up as a long under BIKE_ID in this
 * activity's own launch intent. It is returned with RESULT_CODE_BIKE_ID, and then the screen
 * finishes. The scanner view is set up in onCreate and follows the activity through onResume and
 * onPause.
 */
package com.lorvitix.solnotra.activity.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.util.StringUtil;
import com.solnotra.zxingscanner.OnScannerCompletionListener;
import com.solnotra.zxingscanner.ScannerView;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * 扫一扫页面
 */

public class ScanCodeActivity extends BaseActivity implements OnScannerCompletionListener {
    @BindView(R.id.scanner_view)
    ScannerView mScannerView;
    @BindView(R.id.checkbox_bulb)
    CheckBox checkboxBulb;

    /**
     * Request code for the manual-entry screen. onActivityResult acts only when this comes back
     * together with that screen's own result code.
     */
    public static final int REQUEST_CODE_BIKE_ID = 0x129;
    public static final int RESULT_CODE_BIKE_ID = 0xfb;
    public static final String BIKE_ID = "bikeId";

    /**
     * The last scan result being shown. While it is non-null, the back key restarts the preview
     * instead of leaving. It is cleared on every resume.
     */
    private Result mLastResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        ButterKnife.bind(this);
        // From API 21, content is laid out behind transparent status and navigation bars, so the
        // scanner view can fill the whole screen.
        if (Build.VERSION.SDK_INT >= 21) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        mScannerView.setOnScannerCompletionListener(this);
        mScannerView.setMediaResId(R.raw.weixin_beep);
        mScannerView.setLaserLineResId(R.drawable.icon_scan_cursor);

        checkboxBulb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mScannerView.toggleLight(isChecked);
            }
        });
    }

    /**
     * Overrides the base activity's status-bar hook with no action. This screen's bar styling is
     * the transparent setup in onCreate.
     */
    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void onResume() {
        mScannerView.onResume();
        resetStatusView();

        super.onResume();
    }

    @Override
    protected void onPause() {
        mScannerView.onPause();

        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mLastResult != null) {
                    restartPreviewAfterDelay(0L);
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.img_back)
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.txt_input)
    public void inputSn() {
        Intent intent = new Intent(ScanCodeActivity.this, BikeSnActivity.class);
        startActivityForResult(intent, REQUEST_CODE_BIKE_ID);
    }

    private void resetStatusView() {
        mLastResult = null;
    }

    private void restartPreviewAfterDelay(long delayMS) {
        mScannerView.restartPreviewAfterDelay(delayMS);
        resetStatusView();
    }

    @Override
    public void OnScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        // A null result closes the screen with a toast and sets no result, so the caller receives
        // the default canceled result.
        if (rawResult == null) {
            showToast(R.string.not_find_qrcode);
            finish();
            return;
        }

        // The ID is the part before the first semicolon: text "1024;abc" gives "1024" and bikeId
        // 1024. Empty text keeps -1, and so does a prefix for which String2Long returns its -1
        // fallback; both are rejected below.
        long bikeId = -1;
        if (!TextUtils.isEmpty(rawResult.getText())) {
            bikeId = StringUtil.String2Long(rawResult.getText().split(";")[0], -1);
        }
        if (bikeId == -1) {
            showToast(R.string.qrcode_is_error);
            finish();
            return;
        }

        // The launch intent itself is reused as the result data, so any extras the caller put in
        // come back alongside BIKE_ID.
        Intent intent = getIntent();
        intent.putExtra(BIKE_ID, bikeId);
        setResult(RESULT_CODE_BIKE_ID, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The manual screen returns the ID as a string under the same BIKE_ID key. It is converted
        // to a long and forwarded with this screen's result code, so callers handle typed and
        // scanned IDs the same way. Any other result leaves the scanner open.
        if (requestCode == REQUEST_CODE_BIKE_ID
                && resultCode == BikeSnActivity.RESULT_CODE_BIKE_ID) {
            long bikeId = StringUtil.String2Long(data.getStringExtra(BIKE_ID), -1);
            Intent intent = getIntent();
            intent.putExtra(BIKE_ID, bikeId);
            setResult(RESULT_CODE_BIKE_ID, intent);
            finish();
        }
    }
}
