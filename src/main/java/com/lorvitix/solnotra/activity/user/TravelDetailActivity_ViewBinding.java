/*
 * Connects TravelDetailActivity's annotated fields and click handlers to the views inside a given
 * source view, and undoes that on unbind. The constructor finds each required id, casts it to the
 * field's type, and keeps the three clickable views so their listeners can be removed later.
 * unbind clears every field and listener and nulls target, so calling it a second time throws.
 */
package com.lorvitix.solnotra.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

public class TravelDetailActivity_ViewBinding<T extends TravelDetailActivity> implements Unbinder {
  /**
   * The activity receiving the views; unbind sets it to null to mark the bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View view2131689757;

  private View view2131689740;

  private View view2131689761;

  @UiThread
  public TravelDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtSn = Utils.findRequiredViewAsType(source, R.id.txt_sn, "field 'txtSn'", TextView.class);
    target.txtCost = Utils.findRequiredViewAsType(source, R.id.txt_cost, "field 'txtCost'", TextView.class);
    target.lytFeeDetail = Utils.findRequiredViewAsType(source, R.id.lyt_fee_detail, "field 'lytFeeDetail'", LinearLayout.class);
    target.txtMileFee = Utils.findRequiredViewAsType(source, R.id.txt_mile_fee, "field 'txtMileFee'", TextView.class);
    target.txtTimeFee = Utils.findRequiredViewAsType(source, R.id.txt_time_fee, "field 'txtTimeFee'", TextView.class);
    // img_check_detail is both a field and a click target, so it is found once, cast, and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.img_check_detail, "field 'imgCheckDetail' and method 'checkFeeDetail'");
    target.imgCheckDetail = Utils.castView(view, R.id.img_check_detail, "field 'imgCheckDetail'", ImageView.class);
    view2131689757 = view;
    // DebouncingOnClickListener ignores a further click until the current one has been handled, so
    // a fast double tap does not toggle the fee row twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkFeeDetail();
      }
    });
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtMile = Utils.findRequiredViewAsType(source, R.id.txt_mile, "field 'txtMile'", TextView.class);
    target.txtCarbon = Utils.findRequiredViewAsType(source, R.id.txt_carbon, "field 'txtCarbon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'finishActivity'");
    view2131689740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgShare, "method 'share'");
    view2131689761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.txtSn = null;
    target.txtCost = null;
    target.lytFeeDetail = null;
    target.txtMileFee = null;
    target.txtTimeFee = null;
    target.imgCheckDetail = null;
    target.txtTime = null;
    target.txtMile = null;
    target.txtCarbon = null;

    // Removing the listeners drops their references to target.
    view2131689757.setOnClickListener(null);
    view2131689757 = null;
    view2131689740.setOnClickListener(null);
    view2131689740 = null;
    view2131689761.setOnClickListener(null);
    view2131689761 = null;

    this.target = null;
  }
}
