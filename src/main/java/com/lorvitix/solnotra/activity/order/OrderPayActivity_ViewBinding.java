/*
 * Connects OrderPayActivity's annotated fields and click handlers to the views in its layout. The
 * constructor looks up each required view by id, assigns the ten TextView and CheckBox fields on
 * the target, and attaches debouncing click listeners that forward to the activity's handler
 * methods. The clickable views are kept so that unbind can detach their listeners. unbind undoes
 * all of this and may be called only once.
 */
package com.lorvitix.solnotra.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

public class OrderPayActivity_ViewBinding<T extends OrderPayActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    protected T target;

    /**
     * These five views are kept only so that unbind can remove their listeners.
     */
    private View imgBackView;
    private View lytBalanceView;
    private View lytWechatView;
    private View lytAlipayView;
    private View btnRechargeView;

    @UiThread
    public OrderPayActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtBikeSn = Utils.findRequiredViewAsType(source, R.id.txt_bike_sn, "field 'txtBikeSn'", TextView.class);
        target.txtTimeExpend = Utils.findRequiredViewAsType(source, R.id.txt_time_expend, "field 'txtTimeExpend'", TextView.class);
        target.txtMileage = Utils.findRequiredViewAsType(source, R.id.txt_mileage, "field 'txtMileage'", TextView.class);
        target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
        target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'txtBalance'", TextView.class);
        target.txtRechargeHint = Utils.findRequiredViewAsType(source, R.id.txt_recharge_hint, "field 'txtRechargeHint'", TextView.class);
        target.checkboxBalance = Utils.findRequiredViewAsType(source, R.id.checkbox_balance, "field 'checkboxBalance'", CheckBox.class);
        target.checkBoxWechat = Utils.findRequiredViewAsType(source, R.id.checkbox_wechat, "field 'checkBoxWechat'", CheckBox.class);
        target.checkBoxAlipay = Utils.findRequiredViewAsType(source, R.id.checkbox_alipay, "field 'checkBoxAlipay'", CheckBox.class);
        // One local is reused for each clickable view in turn.
        View view;
        view = Utils.findRequiredView(source, R.id.img_back, "method 'finishActivity'");
        imgBackView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
        // main-loop post, so a fast double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.finishActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_balance, "method 'chooseBalancePay'");
        lytBalanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.chooseBalancePay();
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_wechat, "method 'chooseWechatPay'");
        lytWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.chooseWechatPay();
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_alipay, "method 'chooseAlipay'");
        lytAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.chooseAlipay();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'pay'");
        btnRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The pay button goes through the same debouncing, so a quick double tap sends
                // only one payOrder request.
                target.pay();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reading into a local and checking for null makes a repeated unbind fail at once instead
        // of clearing fields twice.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this, the activity's view fields are null, so any code that touches them after
        // unbind sees null.
        target.txtTitle = null;
        target.txtBikeSn = null;
        target.txtTimeExpend = null;
        target.txtMileage = null;
        target.txtMoney = null;
        target.txtBalance = null;
        target.txtRechargeHint = null;
        target.checkboxBalance = null;
        target.checkBoxWechat = null;
        target.checkBoxAlipay = null;

        // Removing the listeners drops the anonymous classes' references to the target held by the
        // views.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        lytBalanceView.setOnClickListener(null);
        lytBalanceView = null;
        lytWechatView.setOnClickListener(null);
        lytWechatView = null;
        lytAlipayView.setOnClickListener(null);
        lytAlipayView = null;
        btnRechargeView.setOnClickListener(null);
        btnRechargeView = null;

        // Cleared last, so a later unbind call fails the check above.
        this.target = null;
    }
}
