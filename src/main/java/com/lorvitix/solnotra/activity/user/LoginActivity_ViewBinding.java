/*
 * Binds LoginActivity's title, phone and code boxes and its two buttons, and forwards debounced
 * clicks on back, fetch code, verify and the agreement link. unbind nulls the fields, detaches the
 * listeners and may run only once.
 */
package com.lorvitix.solnotra.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

/**
 * T lets a subclass of LoginActivity reuse this binding; four views are kept here so unbind can
 * remove their listeners.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View viewBtnFetchCode;

  private View viewBtnVerify;

  private View viewImgBack;

  private View viewTxtAgreement;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The title and both edit boxes are plain fields with no listener; each lookup throws if the
    // id is absent or the type differs.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    // The fetch-code button is both a field and a click target, so one lookup feeds castView for
    // the field and the listener for fetchCode.
    view = Utils.findRequiredView(source, R.id.btn_fetch_code, "field 'btnFetchCode' and method 'fetchCode'");
    target.btnFetchCode = Utils.castView(view, R.id.btn_fetch_code, "field 'btnFetchCode'", Button.class);
    viewBtnFetchCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fetchCode();
      }
    });
    // The verify button follows the same pattern, with a click calling verifyCode.
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'verifyCode'");
    target.btnVerify = Utils.castView(view, R.id.btn_verify, "field 'btnVerify'", Button.class);
    viewBtnVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyCode();
      }
    });
    // The back arrow and agreement link are click targets only, so no activity field receives
    // them.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'finishActivity'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    // A click on the agreement text calls showAgreement.
    view = Utils.findRequiredView(source, R.id.txt_agreement, "method 'showAgreement'");
    viewTxtAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAgreement();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.editPhone = null;
    target.editCode = null;
    // The two buttons are nulled on the activity, while viewBtnFetchCode and viewBtnVerify still
    // hold them until their listeners are removed below.
    target.btnFetchCode = null;
    target.btnVerify = null;

    // Each listener is cleared before its field is nulled, the field being the only way back to
    // that view.
    viewBtnFetchCode.setOnClickListener(null);
    viewBtnFetchCode = null;
    viewBtnVerify.setOnClickListener(null);
    viewBtnVerify = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTxtAgreement.setOnClickListener(null);
    viewTxtAgreement = null;

    this.target = null;
  }
}
