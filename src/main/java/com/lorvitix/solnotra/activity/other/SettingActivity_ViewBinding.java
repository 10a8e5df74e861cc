/*
 * Binds SettingActivity's title and sends debounced clicks on back, clear cache, feedback, about
 * and log out to onClick with the clicked view, which tells them apart by id. unbind nulls the
 * field, detaches the five listeners and may run only once.
 */
package com.lorvitix.solnotra.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

/**
 * T lets a subclass of SettingActivity reuse this binding; the five view fields exist only so
 * unbind can remove their listeners.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View viewImgBack;

  private View viewTxtClearCache;

  private View viewTxtFeedback;

  private View viewTxtAbout;

  private View viewBtnLogout;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The title is the only field set on the activity; the five clickable views are kept here, not
    // on the activity.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // A required lookup throws when source has no view with that id.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, so the shared onClick can switch on its id; the same
        // call is made from all five listeners.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_clear_cache, "method 'onClick'");
    viewTxtClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_feedback, "method 'onClick'");
    viewTxtFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_about, "method 'onClick'");
    viewTxtAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local view is reassigned for each of the five lookups; each one is first saved to its
    // own field.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    viewBtnLogout = view;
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
    // Throws on a second call, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;

    // Listeners go in the order they were set; each is cleared before its field is nulled.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTxtClearCache.setOnClickListener(null);
    viewTxtClearCache = null;
    viewTxtFeedback.setOnClickListener(null);
    viewTxtFeedback = null;
    viewTxtAbout.setOnClickListener(null);
    viewTxtAbout = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;

    this.target = null;
  }
}
