/*
 * Binds SearchAddressActivity's views and its two click handlers. The constructor finds each
 * required view, stores it on the activity, and forwards debounced clicks on the clear icon and
 * cancel button to clean and cancel. unbind nulls the fields, detaches both listeners and may run
 * only once.
 */
package com.lorvitix.solnotra.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

public class SearchAddressActivity_ViewBinding<T extends SearchAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Kept here so unbind can detach the listeners; the cancel button is never stored on the
   * activity.
   */
  private View viewImgClean;

  private View viewBtnCancel;

  @UiThread
  public SearchAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editInput = Utils.findRequiredViewAsType(source, R.id.editInput, "field 'editInput'", EditText.class);
    // Found once as a View and then cast, since this view is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.imgClean, "field 'imgClean' and method 'clean'");
    target.imgClean = Utils.castView(view, R.id.imgClean, "field 'imgClean'", ImageView.class);
    viewImgClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clean();
      }
    });
    target.txtCurrentLocation = Utils.findRequiredViewAsType(source, R.id.txtCurrentLocation, "field 'txtCurrentLocation'", TextView.class);
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recyclerViewHistory, "field 'recyclerViewHistory'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Click-only view, so the message names only the method.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'cancel'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of failing later on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editInput = null;
    target.imgClean = null;
    target.txtCurrentLocation = null;
    target.recyclerViewHistory = null;
    target.recyclerView = null;

    // Removing listeners drops each view's link back to the activity through the captured target.
    viewImgClean.setOnClickListener(null);
    viewImgClean = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;

    this.target = null;
  }
}
