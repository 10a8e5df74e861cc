/*
 * Binds WalletActivity's title, balance, deposit and deposit button, and sends debounced clicks on
 * back, bills, recharge and deposit to onClick with the clicked view, which tells them apart by id.
 * unbind nulls the fields, detaches the four listeners and may run only once.
 */
package com.lorvitix.solnotra.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

/**
 * Generic in T so any WalletActivity subtype can be bound; the view fields below are kept only so
 * unbind can detach their listeners.
 */
public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
  protected T target;

  private View viewImgBack;

  private View viewTxtBill;

  private View viewBtnRecharge;

  private View viewBtnDeposit;

  @UiThread
  public WalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, naming the field in the message; the four field lookups therefore require all
    // these ids in the layout.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'txtBalance'", TextView.class);
    target.txtDeposit = Utils.findRequiredViewAsType(source, R.id.txt_deposit, "field 'txtDeposit'", TextView.class);
    target.btnDeposit = Utils.findRequiredViewAsType(source, R.id.btn_deposit, "field 'btnDeposit'", Button.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    // Stored so unbind can clear this view's listener later.
    viewImgBack = view;
    // Butter Knife's debouncing listener drops a click that arrives before its posted re-enable
    // runs, so a fast double tap on any of these views reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onClick must branch on its id to tell back, bills,
        // recharge and deposit apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_bill, "method 'onClick'");
    viewTxtBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onClick'");
    viewBtnRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_deposit is looked up a second time here; viewBtnDeposit and target.btnDeposit end up as
    // the same view.
    view = Utils.findRequiredView(source, R.id.btn_deposit, "method 'onClick'");
    viewBtnDeposit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and the field clearing act on one reference.
    T target = this.target;
    // A second unbind finds target null, because the last step clears it, and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.txtBalance = null;
    target.txtDeposit = null;
    target.btnDeposit = null;

    // Each listener holds a reference to target, so detaching it stops the views from keeping the
    // activity reachable.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTxtBill.setOnClickListener(null);
    viewTxtBill = null;
    viewBtnRecharge.setOnClickListener(null);
    viewBtnRecharge = null;
    viewBtnDeposit.setOnClickListener(null);
    viewBtnDeposit = null;

    // Cleared last: this null is what marks the binding as already unbound for the check above.
    this.target = null;
  }
}
