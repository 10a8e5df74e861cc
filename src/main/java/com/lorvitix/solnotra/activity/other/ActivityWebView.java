/*
 * Shows a web page in a WebView, with the URL and an optional title passed as intent extras by
 * launchMe. The WebView's loading progress is replayed on a custom progress bar. onProgressChanged
 * moves a target value, and a Handler-driven runnable steps the bar toward it one step per tick.
 * Back navigation walks the page history first and only then closes the screen. Once the user has
 * gone back, a close button appears so they can leave at once.
 */
package com.lorvitix.solnotra.activity.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.webview.WebviewInterface;
import com.jaeger.library.StatusBarUtil;

public class ActivityWebView extends BaseActivity {

    @BindView(R.id.webView)
    WebView mWebView;

    private Handler mHandler;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_close)
    TextView txtClose;

    /**
     * Steps currentProgress up by one and reposts itself until it reaches aimProgress. The delay,
     * mSpeed in milliseconds, can only shrink during a run, because each tick caps it by the
     * remaining gap. For example, at current 10 and aim 50 the gap is 40, so the cap is 15 and 20
     * becomes 15. A target of 100 caps it at 6.
     */
    private Runnable runnableProgress = new Runnable() {
        @Override
        public void run() {
            if (currentProgress == 0) {
                progressBar.setVisibility(View.VISIBLE);
            }
            currentProgress++;
            progressBar.setProgress(currentProgress);

            if (currentProgress < aimProgress) {
                if (aimProgress == 100) {
                    mSpeed = mSpeed <= 6 ? mSpeed : 6;
                } else {
                    int dif = aimProgress - currentProgress;
                    if (dif > 80) {
                        mSpeed = mSpeed <= 6 ? mSpeed : 6;
                    } else if (dif > 60) {
                        mSpeed = mSpeed > 9 ? 9 : mSpeed;
                    } else if (dif > 40) {
                        mSpeed = mSpeed > 12 ? 12 : mSpeed;
                    } else if (dif > 20) {
                        mSpeed = mSpeed > 15 ? 15 : mSpeed;
                    } else {
                        mSpeed = mSpeed > 18 ? 18 : mSpeed;
                    }
                }
                mHandler.postDelayed(this, mSpeed);
            } else if (currentProgress == aimProgress) {
                mSpeed = 20;
                if (currentProgress >= 100) {
                    currentProgress = 0;
                    aimProgress = 0;
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                currentProgress = 0;
                mSpeed = 20;
                mHandler.post(this);
            }
        }
    };
    private int currentProgress;
    private int aimProgress; // 终点进度
    private int mSpeed;

    private static final String URL = "url";
    private static final String TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra(TITLE);
        String url = getIntent().getStringExtra(URL);

        // The Handler is created on the main thread, so the progress runnable runs there and can
        // update the bar.
        mHandler = new Handler();

        currentProgress = 0;
        aimProgress = 0;
        mSpeed = 20;

        if (!TextUtils.isEmpty(title)) {
            txtTitle.setText(title);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only links on the page's own site load here, where JavaScript and the app's
                // bridge are on; any other site opens outside the app.
                if (TextUtils.equals(Uri.parse(getIntent().getStringExtra(URL)).getHost(), Uri.parse(url).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 支持js
        webSettings.setSupportZoom(true); // 在网页中支持缩放
        webSettings.setBuiltInZoomControls(true); // 开启内置放大缩小缩放按钮
        webSettings.setDisplayZoomControls(false); //设置是否显示内置缩放控件
        webSettings.setUseWideViewPort(true); // 使VebView支持采用一个视图窗口显示一个网页
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 自适应
        webSettings.setLoadWithOverviewMode(true); // 加载整个网页,并根据视图大小缩放适应

        //绑定js变量名，js接口类中带有注解
        mWebView.addJavascriptInterface(new WebviewInterface(this), "android");

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The stepper is posted again only when it is idle, meaning current equals aim.
                // While it runs, moving the target is enough, which avoids queuing a second copy
                // of the runnable.
                if (currentProgress == aimProgress) {
                    aimProgress = progress;
                    mHandler.post(runnableProgress);
                } else {
                    aimProgress = progress;
                }
            }
        });
        mWebView.loadUrl(url);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.theme_color), 0);
    }

    @OnClick(R.id.img_back)
    public void back() {
        // After a step back through page history, txtClose appears so the user can leave without
        // going back page by page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            txtClose.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @OnClick(R.id.txt_close)
    public void close() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the back button above and is always consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                txtClose.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void launchMe(Context context, String title, String url) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityWebView.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Without a title extra, onCreate leaves the title text as the layout sets it.
     */
    public static void launchMe(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityWebView.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }
}
