/*
 * Connects BalanceRechargeActivity to its layout. The constructor looks up each required view by
 * id, casts it into the activity's fields, and wires four clickable views to the activity's
 * handler methods. unbind undoes all of this. ButterKnife.bind in the activity creates this
 * object, and unbind may be called only once.
 */
package com.lorvitix.solnotra.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

public class BalanceRechargeActivity_ViewBinding<T extends BalanceRechargeActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; it is set to null by unbind, which is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept in fields so that unbind can remove their listeners.
   */
  private View view2131689740;

  private View view2131689605;

  private View view2131689607;

  private View view2131689609;

  @UiThread
  public BalanceRechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout change shows up at bind time.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerMoney = Utils.findRequiredViewAsType(source, R.id.recycler_money, "field 'recyclerMoney'", RecyclerView.class);
    target.checkBoxWechat = Utils.findRequiredViewAsType(source, R.id.checkbox_wechat, "field 'checkBoxWechat'", CheckBox.class);
    target.checkBoxAlipay = Utils.findRequiredViewAsType(source, R.id.checkbox_alipay, "field 'checkBoxAlipay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'finishActivity'");
    view2131689740 = view;
    // DebouncingOnClickListener passes the click to the handler and ignores further clicks until
    // the pending one has been handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_wechat, "method 'chooseWechatPay'");
    view2131689605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseWechatPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_alipay, "method 'chooseAlipay'");
    view2131689607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAlipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'recharge'");
    view2131689609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.swipeRefreshLayout = null;
    target.recyclerMoney = null;
    target.checkBoxWechat = null;
    target.checkBoxAlipay = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the finished activity.
    view2131689740.setOnClickListener(null);
    view2131689740 = null;
    view2131689605.setOnClickListener(null);
    view2131689605 = null;
    view2131689607.setOnClickListener(null);
    view2131689607 = null;
    view2131689609.setOnClickListener(null);
    view2131689609 = null;

    this.target = null;
  }
}
