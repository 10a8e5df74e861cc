/*
 * Base for the app's screens. onCreate pulls the shared configs from the application and
 * subscribes to RxBus event 1 so that a logout ends the screen. It applies the status bar colour
 * on every setContentView and reports sessions to MobclickAgent. It also gives subclasses a reused
 * loading dialog, a single toast, a mapping from request errors to messages, and a prompt dialog
 * whose buttons call overridable hooks.
 */
package com.lorvitix.solnotra.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.exception.RequestError;
import com.lorvitix.solnotra.exception.TokenError;
import com.lorvitix.solnotra.fragment.dialog.LoadingDialog;
import com.lorvitix.solnotra.fragment.dialog.PromptDialog;
import com.lorvitix.solnotra.model.AppConfig;
import com.lorvitix.solnotra.model.UserConfig;
import com.lorvitix.solnotra.rxbus.Events;
import com.lorvitix.solnotra.rxbus.RxBus;
import com.jaeger.library.StatusBarUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Action1;

/**
 * 基类Activity
 */
public class BaseActivity extends RxAppCompatActivity {
    // FragmentManager
    protected FragmentManager mFragmentManager;
    // 加载对话框
    private LoadingDialog mLoadingDialog;
    // 消息提示框
    private Toast mToast;
    // 用户配置
    protected UserConfig mUserConfig;
    // app配置
    public AppConfig mAppConfig;
    // Application
    protected BikeApplication mBikeApplication;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields are ready only after super.onCreate here, so subclasses must call it before
        // using them.
        mFragmentManager = getSupportFragmentManager();
        mBikeApplication = (BikeApplication) getApplication();
        mAppConfig = mBikeApplication.getAppConfig();
        mUserConfig = mBikeApplication.getUserConfig();
        // Event code 1 leads to onLogout; subclasses change the reaction by overriding onLogout,
        // not by touching this subscription.
        RxBus.with(this).setEvent(1).onNext(new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                onLogout();
            }
        }).create();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the layout is inflated, so every subclass that sets a layout resource gets
        // the white status bar without extra code.
        setStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Session analytics expect onResume and onPause to be paired on each screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void showLoading() {
        // Looking up by tag first reuses a dialog already held by the FragmentManager, such as one
        // restored after recreation, instead of building a new instance.
        mLoadingDialog = (LoadingDialog) mFragmentManager.findFragmentByTag("mBaseLoadingDialog");
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog();
        }
        mLoadingDialog.show(mFragmentManager, "mBaseLoadingDialog");
    }

    public void dismissLoading() {
        // Does nothing if showLoading was never called; dismissing with state loss allowed avoids
        // an exception when this runs after onSaveInstanceState.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissAllowingStateLoss();
        }
    }

    public void showToast(CharSequence text) {
        if (text != null) {
            // One Toast is reused and only its text replaced, so quick successive messages replace
            // each other instead of queuing; null text is ignored.
            if (mToast == null) {
                mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(text);
            }
            mToast.show();
        }
    }

    public void showToast(@StringRes int resId) {
        showToast(getString(resId));
    }

    /**
     * 请求失败处理
     */
    public void onError(Throwable e) {
        // Connection, DNS, timeout and HTTP status failures all share one generic network message.
        if (e instanceof UnknownHostException
                || e instanceof SocketTimeoutException
                || e instanceof ConnectException
                || e instanceof HttpException) {
            showToast(R.string.network_error);
        } else if (e instanceof TokenError) {
            showToast(e.getMessage());
            // The server's message is shown first, then the user is logged out.
            mUserConfig.logout();
        } else if (e instanceof RequestError) {
            showToast(e.getMessage());
        } else {
            showToast(R.string.request_fail);
        }
    }

    /**
     * 显示提示对话框
     */
    public void showPrompt(String prompt) {
        // A dialog found by tag only has its text updated; a new one gets listeners that forward
        // the buttons to onPromptPositive and onPromptNegative.
        PromptDialog basePromptDialog = (PromptDialog) mFragmentManager.findFragmentByTag("basePromptDialog");
        if (basePromptDialog == null) {
            basePromptDialog = PromptDialog.newInstance(prompt);
            basePromptDialog.setPromptDialogListener(new PromptDialog.PromptDialogListener() {
                @Override
                public void onDialogPositiveClick(DialogFragment dialog) {
                    onPromptPositive(dialog);
                }

                @Override
                public void onDialogNegativeClick(DialogFragment dialog) {
                    onPromptNegative(dialog);
                }
            });
        } else {
            basePromptDialog.setPrompt(prompt);
        }
        // A dialog already added is not added again, which would throw.
        if (!basePromptDialog.isAdded()) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.add(basePromptDialog, "basePromptDialog");
            // Allowing state loss lets a prompt be requested after onSaveInstanceState without
            // throwing.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Empty by default; subclasses override these to act on the prompt buttons.
     */
    public void onPromptPositive(DialogFragment dialogFragment) {
    }

    public void onPromptNegative(DialogFragment dialogFragment) {
    }

    public void onLogout() {
        // Default reaction to the logout event is just closing this screen.
        finish();
    }

    protected void setStatusBar() {
        // The last argument is the alpha of the dark overlay; 0 leaves the colour plain white.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0);
    }
}
