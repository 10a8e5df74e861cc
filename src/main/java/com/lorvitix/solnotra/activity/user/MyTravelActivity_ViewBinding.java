/*
 * Binds MyTravelActivity's title, refresh layout and trip list, and forwards debounced clicks on
 * back to finishActivity. unbind nulls the fields, detaches the listener and may run only once.
 */
package com.lorvitix.solnotra.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

/**
 * T lets a subclass of MyTravelActivity reuse this binding; target stays set until unbind.
 */
public class MyTravelActivity_ViewBinding<T extends MyTravelActivity> implements Unbinder {
  protected T target;

  private View viewImgBack;

  @UiThread
  public MyTravelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // The refresh layout comes from id swipeRefresh and the list from id recycler_travel; each
    // required lookup throws if the id is missing or the view has another type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_travel, "field 'recyclerView'", RecyclerView.class);
    // Only the back arrow is clickable here; viewImgBack keeps it so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'finishActivity'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target null and throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    // The listener is removed before the view reference is dropped.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;

    this.target = null;
  }
}
