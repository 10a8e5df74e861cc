/*
 * Connects DepositRechargeActivity to its layout. The constructor looks up each required view in
 * the source tree and stores it in the activity's fields, then wires five clickable views to the
 * activity's click handlers. The clicked views are also kept in this object's own fields, so
 * unbind can remove their listeners. unbind reverses all of this and may be called only once per
 * binding.
 */
package com.lorvitix.solnotra.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

public class DepositRechargeActivity_ViewBinding<T extends DepositRechargeActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  protected T target;

  /**
   * Each of these five fields holds a view that was given a click listener, so unbind can detach
   * it later.
   */
  private View view2131689740;

  private View view2131689605;

  private View view2131689607;

  private View view2131689609;

  private View view2131689673;

  @UiThread
  public DepositRechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field from the description string, when the id is
    // missing or the view has the wrong type. A layout mismatch therefore fails at bind time
    // rather than as a null later on.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.lytStep = Utils.findRequiredViewAsType(source, R.id.lyt_step, "field 'lytStep'", RelativeLayout.class);
    target.imgDeposit = Utils.findRequiredViewAsType(source, R.id.img_deposit, "field 'imgDeposit'", ImageView.class);
    target.imgDepositIndicate = Utils.findRequiredViewAsType(source, R.id.img_deposit_indicate, "field 'imgDepositIndicate'", ImageView.class);
    target.imgFinish = Utils.findRequiredViewAsType(source, R.id.img_finish, "field 'imgFinish'", ImageView.class);
    target.txtRegisterFinish = Utils.findRequiredViewAsType(source, R.id.txt_register_finish, "field 'txtRegisterFinish'", TextView.class);
    target.imgFinishIndicate = Utils.findRequiredViewAsType(source, R.id.img_finish_indicate, "field 'imgFinishIndicate'", ImageView.class);
    target.lytStart = Utils.findRequiredViewAsType(source, R.id.lyt_start, "field 'lytStart'", LinearLayout.class);
    target.lytRecharge = Utils.findRequiredViewAsType(source, R.id.lyt_recharge, "field 'lytRecharge'", LinearLayout.class);
    target.txtDeposit = Utils.findRequiredViewAsType(source, R.id.txt_deposit, "field 'txtDeposit'", TextView.class);
    target.checkBoxWechat = Utils.findRequiredViewAsType(source, R.id.checkbox_wechat, "field 'checkBoxWechat'", CheckBox.class);
    target.checkBoxAlipay = Utils.findRequiredViewAsType(source, R.id.checkbox_alipay, "field 'checkBoxAlipay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'finishActivity'");
    view2131689740 = view;
    // DebouncingOnClickListener guards against a quick double tap calling the handler twice, which
    // matters most for the recharge button below.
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
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'start'");
    view2131689673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.lytStep = null;
    target.imgDeposit = null;
    target.imgDepositIndicate = null;
    target.imgFinish = null;
    target.txtRegisterFinish = null;
    target.imgFinishIndicate = null;
    target.lytStart = null;
    target.lytRecharge = null;
    target.txtDeposit = null;
    target.checkBoxWechat = null;
    target.checkBoxAlipay = null;

    // The listeners are detached so these views no longer call into the released activity.
    view2131689740.setOnClickListener(null);
    view2131689740 = null;
    view2131689605.setOnClickListener(null);
    view2131689605 = null;
    view2131689607.setOnClickListener(null);
    view2131689607 = null;
    view2131689609.setOnClickListener(null);
    view2131689609 = null;
    view2131689673.setOnClickListener(null);
    view2131689673 = null;

    // Cleared last; it is the marker checked at the top of this method.
    this.target = null;
  }
}
