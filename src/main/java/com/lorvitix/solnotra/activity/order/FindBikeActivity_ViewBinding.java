/*
 * Binds FindBikeActivity's title, bike number and result, and sends debounced clicks on back to
 * finishActivity and on the find button to findBike. unbind nulls the fields, detaches the two
 * listeners and may run only once.
 */
package com.lorvitix.solnotra.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

/**
 * T lets a subclass of FindBikeActivity reuse this binding; target stays set until unbind.
 */
public class FindBikeActivity_ViewBinding<T extends FindBikeActivity> implements Unbinder {
  protected T target;

  private View viewImgBack;

  private View viewBtnFindBike;

  @UiThread
  public FindBikeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source lacks the id or the view has another type, so a layout
    // missing any of these three views fails while binding, not on first use.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtBikeSn = Utils.findRequiredViewAsType(source, R.id.txt_bike_sn, "field 'txtBikeSn'", TextView.class);
    target.txtFindResult = Utils.findRequiredViewAsType(source, R.id.txt_find_result, "field 'txtFindResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'finishActivity'");
    // The clicked view is kept only so unbind can later remove the listener set here.
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    // The local view is reused for the second lookup; viewImgBack already holds the back view.
    view = Utils.findRequiredView(source, R.id.btn_find_bike, "method 'findBike'");
    viewBtnFindBike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findBike();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of touching fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.txtBikeSn = null;
    target.txtFindResult = null;

    // Each listener is removed before its view reference is nulled, since this field is the only
    // way back to that view.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewBtnFindBike.setOnClickListener(null);
    viewBtnFindBike = null;

    this.target = null;
  }
}
