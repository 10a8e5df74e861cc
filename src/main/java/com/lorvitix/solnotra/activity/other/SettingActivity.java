/*
 * Settings screen that handles five clicks in one method: back, clear the image cache, open
 * feedback, open about, and log out. Clearing the cache and logging out each go through a
 * PromptDialog confirmation. The cache clear runs Glide's disk-cache removal on an io thread, then
 * returns to the main thread to hide the loading indicator and show a toast. mFragmentManager, set
 * in onCreate, is used both to look up existing dialogs by tag and to show new ones.
 */
package com.lorvitix.solnotra.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.fragment.dialog.PromptDialog;
import com.bumptech.glide.Glide;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;

    /**
     * Assigned in onCreate from getSupportFragmentManager before any click can use it.
     */
    private FragmentManager mFragmentManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        txtTitle.setText(R.string.setting);
        mFragmentManager = getSupportFragmentManager();
    }

    /**
     * All five ids route here; the switch picks the action by the clicked view's id.
     */
    @OnClick({R.id.img_back, R.id.txt_clear_cache, R.id.txt_feedback, R.id.txt_about, R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_clear_cache:
                PromptDialog clearCacheDialog = (PromptDialog) mFragmentManager.findFragmentByTag("clearCacheDialog");
                if (clearCacheDialog != null) {
                    mFragmentManager.beginTransaction().remove(clearCacheDialog).commit();
                }
                // A fresh dialog is built on every click, so the listener below always belongs to
                // the dialog being shown.
                clearCacheDialog = PromptDialog.newInstance(getString(R.string.are_you_sure_clear_cache));
                clearCacheDialog.setPromptDialogListener(new PromptDialog.PromptDialogListener() {
                    @Override
                    public void onDialogPositiveClick(DialogFragment dialog) {
                        showLoading();
                        // Glide.get runs on the calling main thread when just is built. Only the
                        // map step, which does clearDiskCache, runs on the io scheduler.
                        Observable.just(Glide.get(SettingActivity.this))
                                .map(new Func1<Glide, Void>() {
                                    @Override
                                    public Void call(Glide glide) {
                                        glide.clearDiskCache();
                                        // Returns null because the map only exists to run
                                        // clearDiskCache; the Void value is ignored downstream.
                                        return null;
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Void>() {
                                    @Override
                                    public void call(Void aVoid) {
                                        dismissLoading();
                                        showToast(R.string.cache_cleared);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // On error the loading indicator is still hidden, but no
                                        // toast is shown.
                                        dismissLoading();
                                    }
                                });
                    }

                    @Override
                    public void onDialogNegativeClick(DialogFragment dialog) {

                    }
                });
                clearCacheDialog.show(mFragmentManager, "clearCacheDialog");

                break;
            case R.id.txt_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.txt_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.btn_logout:
                PromptDialog logoutDialog = (PromptDialog) mFragmentManager.findFragmentByTag("logoutDialog");
                // Unlike the cache dialog, an existing logout dialog found by tag is reused with
                // its earlier listener rather than rebuilt.
                if (logoutDialog == null) {
                    logoutDialog = PromptDialog.newInstance(getString(R.string.are_you_sure_logout));
                    logoutDialog.setPromptDialogListener(new PromptDialog.PromptDialogListener() {
                        @Override
                        public void onDialogPositiveClick(DialogFragment dialog) {
                            // Only logs out and shows a toast; the settings screen stays open.
                            mUserConfig.logout();
                            showToast(R.string.logout_success);
                        }

                        @Override
                        public void onDialogNegativeClick(DialogFragment dialog) {

                        }
                    });
                }
                logoutDialog.show(mFragmentManager, "logoutDialog");
                break;
        }
    }

}
