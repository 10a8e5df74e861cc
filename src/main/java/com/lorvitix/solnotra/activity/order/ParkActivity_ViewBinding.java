/*
 * Binds ParkActivity's title and map, and forwards debounced clicks on back to finishActivity.
 * unbind nulls the fields, detaches the listener and may run only once.
 */
package com.lorvitix.solnotra.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.lorvitix.solnotra.R;

/**
 * T lets a subclass of ParkActivity reuse this binding; a null target later marks the bindings as
 * cleared.
 */
public class ParkActivity_ViewBinding<T extends ParkActivity> implements Unbinder {
  protected T target;

  private View viewImgBack;

  @UiThread
  public ParkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // The view with id map must be the imported MapView; any other type under that id throws here.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'finishActivity'");
    // Kept so unbind can detach exactly this listener.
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
    // A repeated unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.mapView = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;

    this.target = null;
  }
}
