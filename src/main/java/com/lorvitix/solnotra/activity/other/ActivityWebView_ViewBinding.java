/*
 * Binds ActivityWebView's web view, progress bar, title and close text, and forwards debounced
 * clicks on back and close to back and close. unbind nulls the fields, detaches both listeners
 * and may run only once.
 */
package com.lorvitix.solnotra.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

/**
 * T lets a subclass of ActivityWebView reuse this binding; target is nulled at the end of unbind.
 */
public class ActivityWebView_ViewBinding<T extends ActivityWebView> implements Unbinder {
  protected T target;

  private View viewTxtClose;

  private View viewImgBack;

  @UiThread
  public ActivityWebView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from source or the view has another type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // txt_close is both a field and a click target, so one lookup serves both: castView checks its
    // type for the field, and the same view gets the close listener.
    view = Utils.findRequiredView(source, R.id.txt_close, "field 'txtClose' and method 'close'");
    target.txtClose = Utils.castView(view, R.id.txt_close, "field 'txtClose'", TextView.class);
    viewTxtClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // The back arrow is only a click target, so no activity field receives it; only viewImgBack
    // keeps it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.progressBar = null;
    target.txtTitle = null;
    // txtClose is nulled on the activity, while viewTxtClose below still holds the same view until
    // its listener is removed.
    target.txtClose = null;

    viewTxtClose.setOnClickListener(null);
    viewTxtClose = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;

    this.target = null;
  }
}
