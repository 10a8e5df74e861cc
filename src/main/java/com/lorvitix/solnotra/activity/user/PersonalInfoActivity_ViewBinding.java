/*
 * Connects PersonalInfoActivity's view fields and click handlers to the views of its layout, and
 * undoes that in unbind. The constructor looks up each id in source, which fails if a view is
 * missing or has the wrong type. It keeps each clickable view in a field so unbind can detach its
 * listener later. unbind clears the target's view fields, removes the listeners and sets target to
 * null, so a second call throws.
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

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views held only so unbind can remove their listeners; the field names are used as
   * they stand.
   */
  private View view2131689740;

  private View view2131689720;

  private View view2131689725;

  private View view2131689727;

  @UiThread
  public PersonalInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup names the field it fills, and that description is used in the error if the id is
    // missing or the view is of another type.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'imgPortrait'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtNotRealName = Utils.findRequiredViewAsType(source, R.id.txt_not_real_name, "field 'txtNotRealName'", TextView.class);
    target.txtMobileNumber = Utils.findRequiredViewAsType(source, R.id.txt_mobile_number, "field 'txtMobileNumber'", TextView.class);
    target.txtRealNameStatus = Utils.findRequiredViewAsType(source, R.id.txt_real_name_status, "field 'txtRealNameStatus'", TextView.class);
    target.txtStudentStatus = Utils.findRequiredViewAsType(source, R.id.txt_student_status, "field 'txtStudentStatus'", TextView.class);
    // From here on, views are looked up only to attach click listeners that call the named method
    // on target.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'finishActivity'");
    view2131689740 = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so one tap
    // calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_portrait, "method 'changePortrait'");
    view2131689720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePortrait();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_real_name, "method 'authRealName'");
    view2131689725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authRealName();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_student, "method 'authStudent'");
    view2131689727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authStudent();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.txtTitle = null;
    target.imgPortrait = null;
    target.txtName = null;
    target.txtNotRealName = null;
    target.txtMobileNumber = null;
    target.txtRealNameStatus = null;
    target.txtStudentStatus = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into the activity.
    view2131689740.setOnClickListener(null);
    view2131689740 = null;
    view2131689720.setOnClickListener(null);
    view2131689720 = null;
    view2131689725.setOnClickListener(null);
    view2131689725 = null;
    view2131689727.setOnClickListener(null);
    view2131689727 = null;

    // Clearing target last marks the binding as released for the check above.
    this.target = null;
  }
}
