/*
 * Wires FeedbackActivity's annotated fields and click handlers to views found under source, and
 * undoes that wiring in unbind. The constructor casts the title and feedback views into the
 * target's fields. It attaches click listeners that call finishActivity and submitFeedback, and
 * keeps both listener-bearing views in fields so unbind can detach them. unbind works once only:
 * it nulls target at the end, so a second call throws.
 */
package com.lorvitix.solnotra.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  private View view2131689740;

  private View view2131689656;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only names the field in the error raised when the view is missing or
    // has the wrong type.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.editFeedback = Utils.findRequiredViewAsType(source, R.id.edit_feedback, "field 'editFeedback'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'finishActivity'");
    view2131689740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submitFeedback'");
    view2131689656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitFeedback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.editFeedback = null;

    // Detaching the listeners drops the anonymous classes' references to target along with the
    // view references.
    view2131689740.setOnClickListener(null);
    view2131689740 = null;
    view2131689656.setOnClickListener(null);
    view2131689656 = null;

    this.target = null;
  }
}
