/*
 * About screen that shows a fixed title and the app's version name, with a back button and a link
 * that opens the official website.
 */
package com.lorvitix.solnotra.activity.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;

/**
 * 关于页面
 */

public class AboutActivity extends BaseActivity {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_version)
    TextView txtVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        txtTitle.setText(R.string.about_us);
        // The version text comes from the mAppConfig inherited from BaseActivity.
        txtVersion.setText(mAppConfig.getVersionName());
    }

    @OnClick(R.id.img_back)
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.official_web)
    public void showOfficialWeb() {
        Uri uri = Uri.parse("https://www.rideshare.example");

        // ACTION_VIEW hands the address to whatever app handles web links, such as a browser,
        // rather than loading it inside this app.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
}
