/*
 * Lets the user pick a recharge amount and pay for it with WeChat Pay or Alipay, then credits the
 * local balance and returns RESULT_RECHARGE. recharge checks the choice and asks the presenter for
 * a payment order, and the presenter answers through onPayWeixin or onPayAlipay. The WeChat result
 * comes back later as an RxBus event and is acted on only if mIsThisWeixinPay is set. The Alipay
 * result is produced on a background thread and observed on the main thread. Both success paths
 * end in rechargeSuccess, which relies on mSelectedRecharge still holding the item chosen in
 * recharge.
 */
package com.lorvitix.solnotra.activity.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.adapter.AdapterRechargeMoney;
import com.lorvitix.solnotra.bean.AlipayInfo;
import com.lorvitix.solnotra.bean.RechargeInfo;
import com.lorvitix.solnotra.bean.WeixinPayInfo;
import com.lorvitix.solnotra.bean.alipay.PayResult;
import com.lorvitix.solnotra.contract.BalanceRechargeContract;
import com.lorvitix.solnotra.customView.DividerGridItemDecoration;
import com.lorvitix.solnotra.presenter.BalanceRechargePresenter;
import com.lorvitix.solnotra.rxbus.Events;
import com.lorvitix.solnotra.rxbus.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 余额充值界面
 */

public class BalanceRechargeActivity extends BaseActivity implements BalanceRechargeContract.View {

    /**
     * Result code passed to setResult after a successful recharge, so the calling screen can tell
     * this outcome apart.
     */
    public static final int RESULT_RECHARGE = 121;

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.checkbox_wechat)
    CheckBox checkBoxWechat;
    @BindView(R.id.checkbox_alipay)
    CheckBox checkBoxAlipay;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_money)
    RecyclerView recyclerMoney;

    private BalanceRechargeContract.Presenter mPresenter;
    private AdapterRechargeMoney mAdapter;
    private IWXAPI mIwxapi;
    private RechargeInfo mSelectedRecharge;
    private boolean mIsThisWeixinPay; //标识微信支付是否由本界面发起

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_recharge);
        ButterKnife.bind(this);
        mIsThisWeixinPay = false;

        txtTitle.setText(R.string.balance_recharge);
        mIwxapi = WXAPIFactory.createWXAPI(this, null);
        mPresenter = new BalanceRechargePresenter(mBikeApplication, this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getRechargeInfo();
            }
        });

        recyclerMoney.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerMoney.addItemDecoration(new DividerGridItemDecoration(this, R.drawable.divider_w10_h10));
        // The amount grid starts from the cash list in the cached app config; it is replaced only
        // when a swipe refresh gets recharge info from the presenter.
        mAdapter = new AdapterRechargeMoney(mAppConfig.getConfig().getCashlist());
        recyclerMoney.setAdapter(mAdapter);
        checkBoxWechat.setChecked(true);

        //接收微信支付结果
        RxBus.with(this).setEvent(2).onNext(new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                // Events of this type are ignored unless this screen sent the last WeChat request.
                // Clearing the flag first means one request is settled by at most one event. Error
                // codes other than success, ERR_USER_CANCEL and ERR_COMM show no message.
                if (mIsThisWeixinPay) {
                    mIsThisWeixinPay = false;
                    BaseResp baseResp = (BaseResp) events.getContent();
                    if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                        //支付成功
                        rechargeSuccess();
                    } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                        //支付取消
                        showToast(R.string.pay_canceled);
                    } else if (baseResp.errCode == BaseResp.ErrCode.ERR_COMM) {
                        //支付失败
                        showToast(R.string.pay_failed);
                    }
                }
            }
        }).create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @OnClick(R.id.img_back)
    public void finishActivity() {
        finish();
    }

    /**
     * This method and chooseAlipay keep the two pay boxes mutually exclusive, and the tapped
     * option always ends up checked.
     */
    @OnClick(R.id.lyt_wechat)
    public void chooseWechatPay() {
        checkBoxWechat.setChecked(true);
        if (checkBoxAlipay.isChecked()) {
            checkBoxAlipay.setChecked(false);
        }
    }

    @OnClick(R.id.lyt_alipay)
    public void chooseAlipay() {
        checkBoxAlipay.setChecked(true);
        if (checkBoxWechat.isChecked()) {
            checkBoxWechat.setChecked(false);
        }
    }

    @OnClick(R.id.btn_recharge)
    public void recharge() {
        // The selection is kept in a field because the payment result arrives later and
        // rechargeSuccess reads its total from it.
        mSelectedRecharge = mAdapter.getSelectedItem();
        if (mSelectedRecharge == null) {
            showToast(R.string.please_select_recharge_amount_first);
        } else {
            if (checkBoxWechat.isChecked()) {
                // WeChat is requested with pay type 1 only when the WeChat app is installed, and
                // Alipay uses type 2. The last branch covers neither box being checked.
                if (mIwxapi.isWXAppInstalled()) {
                    mPresenter.rechargeBalance(mSelectedRecharge.getAmount(), 1);
                } else {
                    showToast(R.string.please_install_weixin_first);
                }
            } else if (checkBoxAlipay.isChecked()) {
                mPresenter.rechargeBalance(mSelectedRecharge.getAmount(), 2);
            } else {
                showToast(R.string.please_choose_pay_way_first);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Stops the refresh spinner before the base class handles the error, so a failed refresh
        // or Alipay call does not leave it spinning.
        swipeRefreshLayout.setRefreshing(false);
        super.onError(e);
    }

    @Override
    public void onRechargeInfoGet(List<RechargeInfo> rechargeInfoList) {
        swipeRefreshLayout.setRefreshing(false);
        mAdapter.setItems(rechargeInfoList);
    }

    @Override
    public void onPayWeixin(WeixinPayInfo weixinPayInfo) {
        PayReq payReq = new PayReq();
        payReq.appId = "YOUR_WECHAT_APP_ID";
        payReq.partnerId = weixinPayInfo.getPartnerid();
        payReq.prepayId = weixinPayInfo.getPrepayid();
        payReq.packageValue = weixinPayInfo.getPackageValue();
        payReq.nonceStr = weixinPayInfo.getNoncestr();
        payReq.timeStamp = weixinPayInfo.getTimestamp();
        payReq.sign = weixinPayInfo.getSign();
        mIwxapi.sendReq(payReq);

        // Set after the request is handed to the WeChat API, so the handler registered in onCreate
        // accepts the later result event.
        mIsThisWeixinPay = true;
    }

    @Override
    public void onPayAlipay(final AlipayInfo alipayInfo) {
        //支付宝支付需在子线程中调用
        Observable.just(alipayInfo.getOrderInfo()).map(new Func1<String, PayResult>() {
            @Override
            public PayResult call(String payInfo) {
                PayTask alipay = new PayTask(BalanceRechargeActivity.this);
                Map<String, String> result = alipay.payV2(payInfo,true);
                return new PayResult(result);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<PayResult>() {
            @Override
            public void call(PayResult payResult) {
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    //支付成功
                    rechargeSuccess();
                } else {
                    showToast(R.string.pay_failed);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onError(throwable);
            }
        });

    }

    private void rechargeSuccess() {
        showToast(R.string.recharge_success);
        //更新本地的余额数据
        mUserConfig.getUser().rechargeBalanceSuccess(mSelectedRecharge.getTotal());
        setResult(RESULT_RECHARGE);
        finish();
    }
}
