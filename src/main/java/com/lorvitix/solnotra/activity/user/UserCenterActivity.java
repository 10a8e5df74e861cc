/*
 * Draws the stored user's portrait, phone and credit, redraws them whenever RxBus event 6 arrives,
 * and asks the presenter to refresh the user. onCreate keeps a set order: the view is filled from
 * mUserConfig first so the screen is never empty, the event listener is registered next, and only
 * then is the refresh requested. Taps on the menu rows open the personal info, trips, wallet or
 * settings screens.
 */
package com.lorvitix.solnotra.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.activity.other.SettingActivity;
import com.lorvitix.solnotra.bean.User;
import com.lorvitix.solnotra.contract.UserCenterContract;
import com.lorvitix.solnotra.presenter.UserCenterPresenter;
import com.lorvitix.solnotra.rxbus.Events;
import com.lorvitix.solnotra.rxbus.RxBus;

import rx.functions.Action1;

/**
 * 个人中心: shows the user, refreshes it, and leads to the profile, trips, wallet and settings.
 */
public class UserCenterActivity extends BaseActivity implements UserCenterContract.View {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.img_portrait)
    ImageView imgPortrait;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.txt_credit)
    TextView txtCredit;

    private UserCenterContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        ButterKnife.bind(this);
        txtTitle.setText(R.string.me);
        // The presenter gets the application and this view, and is unsubscribed in onDestroy.
        mPresenter = new UserCenterPresenter(mBikeApplication, this);

        updateView();
        // Registered before refreshUserInfo, so the subscription already exists when the refresh
        // is started; each event 6 reruns updateView with the user now in mUserConfig.
        RxBus.with(this).setEvent(6).onNext(new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                updateView();
            }
        }).create();
        mPresenter.refreshUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    /**
     * One method serves five ids; an id that has no case below does nothing.
     */
    @OnClick({R.id.img_back, R.id.txt_personal_info, R.id.txt_my_travel, R.id.txt_wallet, R.id.txt_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_personal_info:
                startActivity(new Intent(this, PersonalInfoActivity.class));
                break;
            case R.id.txt_my_travel:
                startActivity(new Intent(this, MyTravelActivity.class));
                break;
            case R.id.txt_wallet:
                startActivity(new Intent(this, WalletActivity.class));
                break;
            case R.id.txt_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
    }

    @Override
    public void onUserInfoRefreshed() {
        // the refreshed user arrives as event 6
    }

    private void updateView() {
        // Reads the user from mUserConfig each time, so a redraw always shows the stored copy.
        User user = mUserConfig.getUser();
        // The signature string takes part in Glide's cache key, so a changed signature reloads the
        // portrait even when the URL is the same; error shows the default avatar if the load
        // fails.
        Glide.with(this)
                .load(user.getPortrait())
                .signature(new StringSignature(user.getPortraitSignatureStr()))
                .error(R.drawable.defualt_avatar)
                .into(imgPortrait);
        txtPhone.setText(user.getPhone());
        // The credit string fills the format argument of credit_score.
        txtCredit.setText(getString(R.string.credit_score, user.getCreditStr()));
        // Text color and background both come from the user object, so they follow the same credit
        // value as the text.
        txtCredit.setTextColor(user.getCreditColor(this));
        txtCredit.setBackgroundResource(user.getCreditBackground(this));
    }
}
