/*
 * Shows the deposit amount and lets the user pay it with WeChat or Alipay, in one of two modes
 * read from the intent: a plain recharge, or the deposit step of new-user registration. The
 * recharge button asks the presenter for an order, and the presenter answers through onPayWeixin
 * or onPayAlipay. A WeChat result arrives later as a bus event, while an Alipay result comes from
 * a pay call run in the background. Both paths end in rechargeSuccess, which either returns
 * RESULT_RECHARGE to the caller or switches the step header to its finished state for a new user.
 */
package com.lorvitix.solnotra.activity.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.bean.AlipayInfo;
import com.lorvitix.solnotra.bean.User;
import com.lorvitix.solnotra.bean.WeixinPayInfo;
import com.lorvitix.solnotra.bean.alipay.PayResult;
import com.lorvitix.solnotra.contract.DepositRechargeContract;
import com.lorvitix.solnotra.presenter.DepositRechargePresenter;
import com.lorvitix.solnotra.rxbus.Events;
import com.lorvitix.solnotra.rxbus.RxBus;
import com.jaeger.library.StatusBarUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

//押金充值页面
public class DepositRechargeActivity extends BaseActivity implements DepositRechargeContract.View{
    @BindView(R.id.txt_title) TextView txtTitle;
    @BindView(R.id.lyt_step) RelativeLayout lytStep;
    @BindView(R.id.img_deposit) ImageView imgDeposit;
    @BindView(R.id.img_deposit_indicate) ImageView imgDepositIndicate;
    @BindView(R.id.img_finish) ImageView imgFinish;
    @BindView(R.id.txt_register_finish) TextView txtRegisterFinish;
    @BindView(R.id.img_finish_indicate) ImageView imgFinishIndicate;
    @BindView(R.id.lyt_start) LinearLayout lytStart;
    @BindView(R.id.lyt_recharge) LinearLayout lytRecharge;
    @BindView(R.id.txt_deposit) TextView txtDeposit;
    @BindView(R.id.checkbox_wechat) CheckBox checkBoxWechat;
    @BindView(R.id.checkbox_alipay) CheckBox checkBoxAlipay;

    private DepositRechargeContract.Presenter mPresenter;
    private IWXAPI mIwxapi;
    /**
     * RECHARGE or NEW_USER, read once in onCreate; it decides whether rechargeSuccess closes with
     * a result or stays to show the finished step.
     */
    private int mActivityType;
    /**
     * Set only after sendReq in onPayWeixin and cleared when the bus event arrives, so bus events
     * that come while no WeChat request from this screen is pending are ignored.
     */
    private boolean mIsThisWeixinPay;

    /**
     * Intent extra key read in onCreate; when the extra is missing the screen falls back to
     * RECHARGE.
     */
    public static final String TYPE = "activityType";
    public static final int RECHARGE = 1;
    public static final int NEW_USER = 2;
    public static final int RESULT_RECHARGE = 611;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_recharge);
        ButterKnife.bind(this);
        mIsThisWeixinPay = false;
        txtTitle.setText(R.string.deposit_recharge);
        mActivityType = getIntent().getIntExtra(TYPE,RECHARGE);
        // In plain recharge mode the registration step header is hidden; in NEW_USER mode it stays
        // as laid out.
        if(mActivityType == RECHARGE)
            lytStep.setVisibility(View.GONE);
        User user = mUserConfig.getUser();
        txtDeposit.setText(user.getDepopayStr());
        // WeChat starts preselected, so recharge() already has a method if the user never taps a
        // row.
        checkBoxWechat.setChecked(true);
        mIwxapi = WXAPIFactory.createWXAPI(this, null);
        mPresenter = new DepositRechargePresenter(mBikeApplication,this);
        // Listens for bus events with id 2 and casts their content to a WeChat BaseResp. Success,
        // user cancel and communication error each get a reaction; any other error code is dropped
        // without a message.
        RxBus.with(this)
                .setEvent(2)
                .onNext(new Action1<Events<?>>() {
                    @Override
                    public void call(Events<?> events) {
                        if(mIsThisWeixinPay){
                            // Cleared before the response is inspected, so a second event for the
                            // same request is not handled again.
                            mIsThisWeixinPay = false;
                            BaseResp resp = (BaseResp) events.getContent();
                            if(resp.errCode == BaseResp.ErrCode.ERR_OK){
                                    rechargeSuccess();
                            }else if(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
                                showToast(R.string.pay_canceled);
                            }else if(resp.errCode == BaseResp.ErrCode.ERR_COMM){
                                showToast(R.string.pay_failed);
                            }
                        }
                    }
                })
                .create();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.theme_color),0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @OnClick(R.id.img_back)
    public void finishActivity(){finish();}

    /**
     * The row handlers keep at most one box checked; tapping the row that is already selected
     * leaves it checked.
     */
    @OnClick(R.id.lyt_wechat)
    public void chooseWechatPay(){
        checkBoxWechat.setChecked(true);
        if(checkBoxAlipay.isChecked())
            checkBoxAlipay.setChecked(false);
    }

    @OnClick(R.id.lyt_alipay)
    public void chooseAlipay(){
        checkBoxAlipay.setChecked(true);
        if(checkBoxWechat.isChecked())
            checkBoxWechat.setChecked(false);
    }

    /**
     * Sends 1 to the presenter for WeChat and 2 for Alipay. WeChat wins if both boxes are checked,
     * and it is refused with a toast when the WeChat app is not installed.
     */
    @OnClick(R.id.btn_recharge)
    public void recharge(){
        if(checkBoxWechat.isChecked()){
            if(mIwxapi.isWXAppInstalled()){
                mPresenter.rechargeDeposit(1);
            }else{
                showToast(R.string.please_install_weixin_first);
            }
        }else if(checkBoxAlipay.isChecked()){
            mPresenter.rechargeDeposit(2);
        }else{
            showToast(R.string.please_choose_pay_way_first);
        }
    }

    @OnClick(R.id.btn_start)
    public void start(){
        setResult(RESULT_RECHARGE);
        finish();
    }

    /**
     * Copies the order fields from the presenter's WeixinPayInfo into a PayReq and hands it to the
     * WeChat API; the result comes back through the bus listener registered in onCreate.
     */
    @Override
    public void onPayWeixin(WeixinPayInfo info) {
        PayReq request = new PayReq();
        request.appId = "YOUR_WEIXIN_APP_ID";
        request.partnerId = info.getPartnerid();
        request.prepayId= info.getPrepayid();
        request.packageValue = info.getPackageValue();
        request.nonceStr= info.getNoncestr();
        request.timeStamp= info.getTimestamp();
        request.sign= info.getSign();
        mIwxapi.sendReq(request);
        mIsThisWeixinPay = true;
    }

    @Override
    public void onPayAlipay(AlipayInfo info) {
        // The Alipay pay call runs on an io thread and its result is observed on the main thread,
        // where the views are changed; any thrown error goes to onError.
        Observable.just(info.getOrderInfo())
                .map(new Func1<String, PayResult>() {
                    @Override
                    public PayResult call(String s) {
                        Map<String, String> result = new PayTask(DepositRechargeActivity.this).payV2(s, true);
                        return new PayResult(result);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PayResult>() {
                    @Override
                    public void call(PayResult payResult) {
                        // Only status "9000" leads to rechargeSuccess; every other status shows
                        // the generic failure toast.
                        if(TextUtils.equals(payResult.getResultStatus(),"9000")){
                            rechargeSuccess();
                        }else{
                            showToast(R.string.pay_failed);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        onError(e);
                    }
                });
    }

    /**
     * Marks the cached user's deposit as paid, then ends by mode. A plain recharge returns
     * RESULT_RECHARGE and closes. A new user stays here: the deposit step is shown done, the
     * finish step active, and the recharge form hidden.
     */
    private void rechargeSuccess(){
        showToast(R.string.recharge_success);
        mUserConfig.getUser().rechargeDepositSuccess();
        if(mActivityType == RECHARGE){
            setResult(RESULT_RECHARGE);
            finish();
        }else{
            txtTitle.setText(R.string.register_finish);
            imgDeposit.setImageResource(R.drawable.icon_step_done);
            imgDepositIndicate.setVisibility(View.INVISIBLE);
            imgFinish.setImageResource(R.drawable.icon_step_doing);
            txtRegisterFinish.setTextColor(ContextCompat.getColor(this, R.color.white));
            imgFinishIndicate.setVisibility(View.VISIBLE);
            lytRecharge.setVisibility(View.INVISIBLE);
            lytStep.setVisibility(View.VISIBLE);
        }
    }
}
