/*
 * Builds one tappable image per advert in the app config's advert list and stacks them in the
 * advert layout; the screen closes on the close text or after any advert tap. Each tap chooses by
 * the advert's appkey: the recharge-coupon key opens the recharge screen when the user is logged
 * in and the login screen otherwise, a non-empty h5url opens the web view, and any other advert
 * only closes the screen.
 */
package com.lorvitix.solnotra.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.activity.other.ActivityWebView;
import com.lorvitix.solnotra.activity.user.BalanceRechargeActivity;
import com.lorvitix.solnotra.activity.user.LoginActivity;
import com.lorvitix.solnotra.bean.Advertisement;

/**
 * Shows the config's adverts over the map; a recharge-coupon advert leads to the balance
 * recharge, any other to its web page.
 */
public class AdActivity extends BaseActivity {

    @BindView(R.id.lyt_adverts)
    LinearLayout lytAdverts;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);
        // The advert is declared final so each click listener keeps its own advert; an empty list
        // leaves only the close text on screen.
        for (final Advertisement advertisement : mAppConfig.getConfig().getAdverlist()) {
            // attachToRoot is false so inflate returns the item view itself, which the cast needs;
            // the view is added to the layout below.
            ImageView imgAdvert = (ImageView) getLayoutInflater().inflate(R.layout.item_advert, lytAdverts, false);
            Glide.with(this).load(advertisement.getPicurl()).into(imgAdvert);
            imgAdvert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Advertisement.RECHARGE_COUPON.equals(advertisement.getAppkey())) {
                        startActivity(new Intent(AdActivity.this, mUserConfig.isLogin()
                                ? BalanceRechargeActivity.class : LoginActivity.class));
                    } else if (!TextUtils.isEmpty(advertisement.getH5url())) {
                        ActivityWebView.launchMe(AdActivity.this, advertisement.getH5url());
                    }
                    // finish runs after every branch, so an advert with neither the coupon key nor
                    // a URL still dismisses the screen.
                    finish();
                }
            });
            lytAdverts.addView(imgAdvert);
        }
    }

    @OnClick(R.id.txt_close)
    public void finishActivity() {
        finish();
    }
}
