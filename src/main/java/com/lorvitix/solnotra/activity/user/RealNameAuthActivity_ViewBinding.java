/*
 * Connects RealNameAuthActivity to its layout: each required view is looked up by id and assigned
 * to the matching field on target. Four views get click listeners that call submitAuth,
 * finishActivity, uploadPhotoInHand and uploadPhotoFront. unbind undoes all of this, and it may
 * run only once.
 */
package com.lorvitix.solnotra.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

public class RealNameAuthActivity_ViewBinding<T extends RealNameAuthActivity> implements Unbinder {
  protected T target;

  /**
   * These view fields keep the clicked views so that unbind can detach their listeners later.
   */
  private View view2131689740;

  private View view2131689733;

  private View view2131689736;

  private View view2131689656;

  @UiThread
  public RealNameAuthActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change shows up as soon as the screen is bound.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.lytCredentialsType = Utils.findRequiredViewAsType(source, R.id.lyt_credentials_type, "field 'lytCredentialsType'", LinearLayout.class);
    target.txtCredentialsType = Utils.findRequiredViewAsType(source, R.id.txt_credentials_type, "field 'txtCredentialsType'", TextView.class);
    target.editID = Utils.findRequiredViewAsType(source, R.id.edit_ID, "field 'editID'", EditText.class);
    target.imgPhotoInHand = Utils.findRequiredViewAsType(source, R.id.img_photo_in_hand, "field 'imgPhotoInHand'", ImageView.class);
    target.lytPhotoInHandMask = Utils.findRequiredViewAsType(source, R.id.lyt_photo_in_hand_mask, "field 'lytPhotoInHandMask'", RelativeLayout.class);
    target.imgPhotoFront = Utils.findRequiredViewAsType(source, R.id.img_photo_front, "field 'imgPhotoFront'", ImageView.class);
    target.lytPhotoFrontMask = Utils.findRequiredViewAsType(source, R.id.lyt_photo_front_mask, "field 'lytPhotoFrontMask'", RelativeLayout.class);
    // One lookup serves both the btnSubmit field and its click handler.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submitAuth'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131689656 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a double tap calls submitAuth once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitAuth();
      }
    });
    // img_back has no field on the activity. It only needs the listener that calls finishActivity.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'finishActivity'");
    view2131689740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_photo_in_hand, "method 'uploadPhotoInHand'");
    view2131689733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadPhotoInHand();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_photo_front, "method 'uploadPhotoFront'");
    view2131689736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadPhotoFront();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.editName = null;
    target.lytCredentialsType = null;
    target.txtCredentialsType = null;
    target.editID = null;
    target.imgPhotoInHand = null;
    target.lytPhotoInHandMask = null;
    target.imgPhotoFront = null;
    target.lytPhotoFrontMask = null;
    target.btnSubmit = null;

    // Detaching each listener stops the views from holding a reference to target through the
    // anonymous listener.
    view2131689656.setOnClickListener(null);
    view2131689656 = null;
    view2131689740.setOnClickListener(null);
    view2131689740 = null;
    view2131689733.setOnClickListener(null);
    view2131689733 = null;
    view2131689736.setOnClickListener(null);
    view2131689736 = null;

    this.target = null;
  }
}
