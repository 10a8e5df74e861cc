/*
 * Shows a finished ride's charges and lets the rider settle them from wallet balance, WeChat Pay
 * or Alipay. The order arrives as a Parcelable extra. The pay button reads which of three mutually
 * exclusive checkboxes is set and asks the presenter to pay through a numeric channel. The
 * presenter answers through the contract's View methods. WeChat results come back later as an
 * RxBus event and are acted on only while mIsThisWeixinPay is set; Alipay results come from a
 * background PayTask, and balance results come straight from the presenter. Every success path
 * ends in paySuccess.
 */
package com.lorvitix.solnotra.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.activity.user.BalanceRechargeActivity;
import com.lorvitix.solnotra.activity.user.TravelDetailActivity;
import com.lorvitix.solnotra.bean.AlipayInfo;
import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.bean.WeixinPayInfo;
import com.lorvitix.solnotra.bean.alipay.PayResult;
import com.lorvitix.solnotra.bean.request.RequestPay;
import com.lorvitix.solnotra.contract.OrderPayContract;
import com.lorvitix.solnotra.fragment.dialog.PromptDialog;
import com.lorvitix.solnotra.presenter.OrderPayPresenter;
import com.lorvitix.solnotra.rxbus.Events;
import com.lorvitix.solnotra.rxbus.RxBus;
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

public class OrderPayActivity extends BaseActivity implements
        OrderPayContract.View {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_bike_sn)
    TextView txtBikeSn;
    @BindView(R.id.txt_time_expend)
    TextView txtTimeExpend;
    @BindView(R.id.txt_mileage)
    TextView txtMileage;
    @BindView(R.id.txt_money)
    TextView txtMoney;
    @BindView(R.id.txt_balance)
    TextView txtBalance;
    @BindView(R.id.txt_recharge_hint)
    TextView txtRechargeHint;
    /**
     * The three checkboxes form a single-choice group kept by the choose* handlers rather than a
     * RadioGroup, and pay tests them in WeChat, Alipay, balance order.
     */
    @BindView(R.id.checkbox_balance)
    CheckBox checkboxBalance;
    @BindView(R.id.checkbox_wechat)
    CheckBox checkBoxWechat;
    @BindView(R.id.checkbox_alipay)
    CheckBox checkBoxAlipay;

    /**
     * Order being paid: set once in onCreate, updated in place after a balance payment, then
     * handed on to the trip detail screen.
     */
    private Order mOrder;
    private IWXAPI mIwxapi;
    /**
     * True only between sending a WeChat request and the first WeChat result event after it, so a
     * result event arriving while this screen has no request pending is ignored.
     */
    private boolean mIsThisWeixinPay;
    private OrderPayContract.Presenter mPresenter;

    public static final String ORDER = "order";
    /**
     * Request code for the recharge screen; onActivityResult refreshes the balance label only for
     * this code.
     */
    public static final int REQUEST_RECHARGE = 1213;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);

        mIsThisWeixinPay = false;
        mOrder = getIntent().getParcelableExtra(ORDER);
        // finish() only schedules closing and does not return, so the WeChat API, presenter and
        // bus subscription below are still created when the extra is missing.
        if (mOrder == null) {
            finish();
        } else {
            txtBikeSn.setText(String.valueOf(mOrder.getBid()));
            txtTimeExpend.setText(mOrder.getTimes());
            txtMileage.setText(mOrder.getMilesStr());
            txtMoney.setText(mOrder.getPayStr());
            txtBalance.setText(mUserConfig.getUser().getBalanceStr2());
            txtRechargeHint.setText(mAppConfig.getConfig().getRechargeHint());

            // Balance is preselected, so pressing pay works without the rider first choosing a
            // channel.
            checkboxBalance.setChecked(true);
        }

        // Created with a null app id; this screen only calls isWXAppInstalled and sendReq on it.
        mIwxapi = WXAPIFactory.createWXAPI(this, null);

        txtTitle.setText(R.string.cost_settle);

        mPresenter = new OrderPayPresenter(mBikeApplication, this);

        // Weixin pay result event
        RxBus.with(this)
                .setEvent(2)
                .onNext(new Action1<Events<?>>() {
                    @Override
                    public void call(Events<?> events) {
                        // The flag is cleared before the response is read, so one event consumes
                        // one pending request. ERR_OK counts as success, ERR_USER_CANCEL as canceled
                        // and ERR_COMM as failed; any other code shows nothing.
                        if (mIsThisWeixinPay) {
                            mIsThisWeixinPay = false;
                            BaseResp resp = (BaseResp) events.getContent();
                            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                                paySuccess();
                            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                                showToast(R.string.pay_canceled);
                            } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                                showToast(R.string.pay_failed);
                            }
                        }
                    }
                })
                .create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions when the screen is destroyed.
        mPresenter.unsubscribe();
    }

    @OnClick(R.id.img_back)
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.lyt_balance)
    public void chooseBalancePay() {
        // Checks its own box and unchecks the other two, so at most one channel stays selected;
        // tapping the already chosen row changes nothing.
        checkboxBalance.setChecked(true);
        if (checkBoxWechat.isChecked()) {
            checkBoxWechat.setChecked(false);
        }
        if (checkBoxAlipay.isChecked()) {
            checkBoxAlipay.setChecked(false);
        }
    }

    @OnClick(R.id.lyt_wechat)
    public void chooseWechatPay() {
        checkBoxWechat.setChecked(true);
        if (checkboxBalance.isChecked()) {
            checkboxBalance.setChecked(false);
        }
        if (checkBoxAlipay.isChecked()) {
            checkBoxAlipay.setChecked(false);
        }
    }

    @OnClick(R.id.lyt_alipay)
    public void chooseAlipay() {
        checkBoxAlipay.setChecked(true);
        if (checkboxBalance.isChecked()) {
            checkboxBalance.setChecked(false);
        }
        if (checkBoxWechat.isChecked()) {
            checkBoxWechat.setChecked(false);
        }
    }

    @OnClick(R.id.btn_recharge)
    public void pay() {
        // Pays the order through the checked channel: WeChat is sent only if the WeChat app
        // is installed. The final toast shows only when no box is checked.
        if (checkBoxWechat.isChecked()) {
            if (mIwxapi.isWXAppInstalled()) {
                mPresenter.payOrder(mOrder.getOrder_no(), RequestPay.WEIXIN);
            } else {
                showToast(R.string.please_install_weixin_first);
            }
        } else if (checkBoxAlipay.isChecked()) {
            mPresenter.payOrder(mOrder.getOrder_no(), RequestPay.ALIPAY);
        } else if (checkboxBalance.isChecked()) {
            // Balance is checked locally before any server call; for example, balance 1.50 against
            // a price of 2.00 shows the recharge prompt instead of paying.
            if (mUserConfig.getUser().getBalance() < mOrder.getPay()) {
                // Looks for a dialog left under the same tag before a new one is shown under that
                // tag.
                PromptDialog notEnoughDialog = (PromptDialog) mFragmentManager
                        .findFragmentByTag("notEnoughDialog");
                if (notEnoughDialog != null) {
                    mFragmentManager.beginTransaction().remove(notEnoughDialog).commit();
                }

                notEnoughDialog = PromptDialog
                        .newInstance(
                                getString(R.string.wallet_balance_not_enough_please_recharge_first),
                                getString(R.string.go_recharge),
                                getString(R.string.cancel));
                notEnoughDialog.setPromptDialogListener(new PromptDialog.PromptDialogListener() {
                    @Override
                    public void onDialogPositiveClick(DialogFragment dialog) {
                        // Opens recharge for a result so the balance label can be refreshed on
                        // return; the order is not paid automatically afterwards.
                        startActivityForResult(new Intent(
                                OrderPayActivity.this,
                                BalanceRechargeActivity.class), REQUEST_RECHARGE);
                    }

                    @Override
                    public void onDialogNegativeClick(DialogFragment dialog) {

                    }
                });
                notEnoughDialog.show(mFragmentManager, "notEnoughDialog");
            } else {
                mPresenter.payOrder(mOrder.getOrder_no(), RequestPay.BALANCE);
            }
        } else {
            showToast(R.string.please_choose_pay_way_first);
        }
    }

    @Override
    public void onPayWeixin(WeixinPayInfo info) {
        // Copies the prepay fields supplied by the presenter into a WeChat PayReq; the outcome
        // comes back as the RxBus event handled in onCreate.
        PayReq request = new PayReq();
        request.appId = "YOUR_WEIXIN_APP_ID";

        request.partnerId = info.getPartnerid();
        request.prepayId = info.getPrepayid();
        request.packageValue = info.getPackageValue();
        request.nonceStr = info.getNoncestr();
        request.timeStamp = info.getTimestamp();
        request.sign = info.getSign();

        mIwxapi.sendReq(request);
        // Setting the flag arms the result handler in onCreate, which ignores WeChat events while
        // it is false.
        mIsThisWeixinPay = true;
    }

    @Override
    public void onPayAlipay(AlipayInfo info) {
        // payV2 blocks while the Alipay flow runs, so it runs on the io scheduler and its result
        // is handled on the main thread.
        Observable.just(info.getOrderInfo())
                .map(new Func1<String, PayResult>() {
                    @Override
                    public PayResult call(String s) {
                        PayTask alipay = new PayTask(OrderPayActivity.this);
                        Map<String, String> result = alipay.payV2(s, true);
                        return new PayResult(result);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PayResult>() {
                    @Override
                    public void call(PayResult payResult) {
                        // Only result status "9000" counts as paid; every other status, cancel
                        // included, shows the failure toast.
                        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                            paySuccess();
                        } else {
                            showToast(R.string.pay_failed);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Any exception from PayTask or PayResult goes to the shared onError
                        // handler.
                        onError(e);
                    }
                });
    }

    @Override
    public void onBalancePaySuccess(Order order) {
        // Updates mOrder from the returned order before paySuccess passes mOrder to the trip
        // detail screen.
        mOrder.updateOrder(order);
        paySuccess();
    }

    /**
     * Shared end of all three channels: clears the current order in mUserConfig, passes mOrder to
     * TravelDetailActivity under the ORDER key and closes this screen, so Back does not lead to a
     * paid order.
     */
    private void paySuccess() {
        showToast(R.string.pay_success);
        mUserConfig.setOrder(null);
        Intent intent = new Intent(this, TravelDetailActivity.class);
        intent.putExtra(ORDER, mOrder);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The balance label is re-read only when the recharge screen returns RESULT_RECHARGE; any
        // other result leaves it unchanged.
        if (requestCode == REQUEST_RECHARGE && resultCode == BalanceRechargeActivity.RESULT_RECHARGE) {
            txtBalance.setText(mUserConfig.getUser().getBalanceStr2());
        }
    }
}
