/*
 * Binds UserCenterActivity's title, portrait, phone and credit, and sends debounced clicks on back,
 * personal info, trips, wallet and settings to onClick with the clicked view, which tells them
 * apart by id. unbind nulls the fields, detaches the five listeners and may run only once.
 */
package com.lorvitix.solnotra.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

/**
 * T lets a subclass of UserCenterActivity reuse this binding; the five view fields exist only so
 * unbind can remove their listeners.
 */
public class UserCenterActivity_ViewBinding<T extends UserCenterActivity> implements Unbinder {
  protected T target;

  private View viewImgBack;

  private View viewTxtPersonalInfo;

  private View viewTxtMyTravel;

  private View viewTxtWallet;

  private View viewTxtSetting;

  @UiThread
  public UserCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The four display fields have no listeners; each lookup throws if source lacks the id or the
    // view has another type.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'imgPortrait'", ImageView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.txtCredit = Utils.findRequiredViewAsType(source, R.id.txt_credit, "field 'txtCredit'", TextView.class);
    // The back arrow is a click target only; like the four menu rows below, it is kept here and
    // not on the activity.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so onClick can tell the five apart by id; every listener makes
        // this same call.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_personal_info, "method 'onClick'");
    viewTxtPersonalInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_my_travel, "method 'onClick'");
    viewTxtMyTravel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local view is reused for each lookup, each first saved to its own field.
    view = Utils.findRequiredView(source, R.id.txt_wallet, "method 'onClick'");
    viewTxtWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_setting, "method 'onClick'");
    viewTxtSetting = view;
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
    T target = this.target;
    // Throws on a second call, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.imgPortrait = null;
    target.txtPhone = null;
    target.txtCredit = null;

    // Each listener is cleared before its field is nulled, the field being the only way back to
    // that view.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTxtPersonalInfo.setOnClickListener(null);
    viewTxtPersonalInfo = null;
    viewTxtMyTravel.setOnClickListener(null);
    viewTxtMyTravel = null;
    viewTxtWallet.setOnClickListener(null);
    viewTxtWallet = null;
    viewTxtSetting.setOnClickListener(null);
    viewTxtSetting = null;

    this.target = null;
  }
}
