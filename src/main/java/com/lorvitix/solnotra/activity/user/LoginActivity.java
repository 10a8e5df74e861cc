/*
 * Logs a user in by phone number and SMS code. The fetch button asks the presenter to send a code,
 * and the presenter calls back into this view to report input errors, start the resend countdown,
 * or finish login. Text watchers on the two fields enable the fetch button only for a phone number
 * that StringUtil.isMobile accepts. They enable verify only when there is also a code of at least
 * four characters. After login, a new user who owes a deposit is sent on to
 * DepositRechargeActivity in NEW_USER mode.
 */
package com.lorvitix.solnotra.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.activity.other.ActivityWebView;
import com.lorvitix.solnotra.bean.User;
import com.lorvitix.solnotra.contract.LoginContract;
import com.lorvitix.solnotra.presenter.LoginPresenter;
import com.lorvitix.solnotra.util.StringUtil;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

public class LoginActivity extends BaseActivity implements LoginContract.View{
    @BindView(R.id.txt_title) TextView txtTitle;
    @BindView(R.id.edit_phone) EditText editPhone;
    @BindView(R.id.edit_code) EditText editCode;
    @BindView(R.id.btn_fetch_code) Button btnFetchCode;
    @BindView(R.id.btn_verify) Button btnVerify;

    private Handler mHandler;
    private LoginContract.Presenter mPresenter;
    /**
     * Seconds left before another code may be requested; sendCodeSuccess sets it to TIME_CODE and
     * RunnableSendCode counts it down.
     */
    private int mRemainFetchCodeTime;

    /**
     * Runs once a second on mHandler. After sendCodeSuccess shows 60, each tick shows 59, 58 and
     * so on down to 1. On the tick that reaches 0 it re-enables the button instead of posting
     * again, about 60 seconds in all.
     */
    private Runnable RunnableSendCode = new Runnable() {
        @Override
        public void run() {
            mRemainFetchCodeTime--;
            if(mRemainFetchCodeTime > 0){
                btnFetchCode.setText(String.format(getString(R.string.after_x_second_resend), mRemainFetchCodeTime));
                mHandler.postDelayed(this,1000);
            }else{
                btnFetchCode.setEnabled(true);
                btnFetchCode.setText(R.string.refetch_verify_code);
            }
        }
    };

    private final static int TIME_CODE = 60;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        txtTitle.setText(R.string.phone_verify);
        mPresenter = new LoginPresenter(mBikeApplication,this);
        mHandler = new Handler();
        Observable<CharSequence> phoneObservable = RxTextView.textChanges(editPhone);
        Observable<CharSequence> codeObservable = RxTextView.textChanges(editCode);
        // textChanges emits the current text on subscribe as well as on each edit, so the fetch
        // button's state is set at once from the initial field content.
        phoneObservable.subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                btnFetchCode.setEnabled(StringUtil.isMobile(charSequence.toString()));
            }
        });
        // Re-evaluated on any change to either field. For example, a valid phone with code "123"
        // keeps verify off, and a fourth character turns it on.
        Observable.combineLatest(phoneObservable, codeObservable, new Func2<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence phone, CharSequence code) {
                return StringUtil.isMobile(phone.toString())&&(code.length() >= 4);
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                btnVerify.setEnabled(aBoolean);
            }
        });
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.theme_color),0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
        // Removes a pending countdown tick so it cannot run after the screen is destroyed.
        mHandler.removeCallbacks(RunnableSendCode);
    }

    @OnClick(R.id.img_back)
    public void finishActivity(){finish();}

    @OnClick(R.id.btn_fetch_code)
    public void fetchCode(){
        mPresenter.fetchVerifyCode(editPhone.getText().toString());
    }

    @OnClick(R.id.btn_verify)
    public void verifyCode(){
        mPresenter.login(editPhone.getText().toString(),editCode.getText().toString());
    }

    @OnClick(R.id.txt_agreement)
    public void showAgreement(){
        // Opens the user agreement page in a web view titled with the app name.
        ActivityWebView.launchMe(this,getString(R.string.app_name), "https://bikeshare.example/appweb/protocal/user.html");
    }

    @Override
    public void notifyPhoneError() {
        editPhone.requestFocus();
        showToast(R.string.error_phone_format);
    }

    @Override
    public void notifyCodeEmpty() {
        editCode.requestFocus();
        showToast(R.string.verify_code_cannot_be_empty);
    }

    @Override
    public void sendCodeSuccess() {
        // Disables fetch and shows 60 immediately; the first decrement comes one second later.
        btnFetchCode.setEnabled(false);
        mRemainFetchCodeTime = TIME_CODE;
        btnFetchCode.setText(String.format(getString(R.string.after_x_second_resend), mRemainFetchCodeTime));
        mHandler.postDelayed(RunnableSendCode,1000);
    }

    @Override
    public void loginSuccess() {
        showToast(R.string.login_success);
        User user = mUserConfig.getUser();
        // Only a user flagged new with a positive deposit amount is sent to pay it. This screen
        // closes either way, so going back from the deposit page does not return to login.
        if(user.getDepopay() > 0 && user.isNewUser()){
            Intent intent = new Intent(this,DepositRechargeActivity.class);
            intent.putExtra(DepositRechargeActivity.TYPE, DepositRechargeActivity.NEW_USER);
            startActivity(intent);
        }
        finish();
    }
}
