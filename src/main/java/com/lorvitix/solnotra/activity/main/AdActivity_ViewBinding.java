/*
 * Binds AdActivity's advert list and sends a debounced click on close to finishActivity. unbind
 * nulls the field, detaches the listener and may run only once.
 */
package com.lorvitix.solnotra.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

/**
 * T lets a subclass of AdActivity reuse this binding; target stays set until unbind, and its null
 * value is what marks the bindings as cleared.
 */
public class AdActivity_ViewBinding<T extends AdActivity> implements Unbinder {
  protected T target;

  private View viewTxtClose;

  @UiThread
  public AdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when source has no lyt_adverts or that view is not a
    // LinearLayout; the quoted text names the field in that error.
    target.lytAdverts = Utils.findRequiredViewAsType(source, R.id.lyt_adverts, "field 'lytAdverts'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_close, "method 'finishActivity'");
    viewTxtClose = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lytAdverts = null;

    // Clearing the listener drops the anonymous class's hold on the activity before the view
    // reference is let go.
    viewTxtClose.setOnClickListener(null);
    viewTxtClose = null;

    this.target = null;
  }
}
