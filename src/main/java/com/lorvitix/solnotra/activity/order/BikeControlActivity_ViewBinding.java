/*
 * Connects the activity's annotated fields and click handlers to the inflated layout. The
 * constructor finds each required view by id and writes it into the target's fields. It wraps each
 * click in a DebouncingOnClickListener that forwards to the activity method of the same name, and
 * keeps the clicked views in fields so unbind can detach them. unbind reverses every step and may
 * run only once.
 */
package com.lorvitix.solnotra.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

public class BikeControlActivity_ViewBinding<T extends BikeControlActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind and used as the marker that bindings are already cleared.
   */
  protected T target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131689740;

  private View view2131689620;

  private View view2131689617;

  private View view2131689614;

  private View view2131689623;

  private View view2131689624;

  private View viewTxtPreventTheft;

  private View viewTxtRelieveTheft;

  @UiThread
  public BikeControlActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the string names the field in that error message.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtBikeSn = Utils.findRequiredViewAsType(source, R.id.txt_bike_sn, "field 'txtBikeSn'", TextView.class);
    target.txtPower = Utils.findRequiredViewAsType(source, R.id.txtPower, "field 'txtPower'", TextView.class);
    target.txtEndurance = Utils.findRequiredViewAsType(source, R.id.txtEndurance, "field 'txtEndurance'", TextView.class);
    target.txtCost = Utils.findRequiredViewAsType(source, R.id.txt_cost, "field 'txtCost'", TextView.class);
    target.imgFindLoading = Utils.findRequiredViewAsType(source, R.id.img_find_loading, "field 'imgFindLoading'", ImageView.class);
    target.imgFindIcon = Utils.findRequiredViewAsType(source, R.id.img_find_icon, "field 'imgFindIcon'", ImageView.class);
    target.imgLaunchLoading = Utils.findRequiredViewAsType(source, R.id.img_launch_loading, "field 'imgLaunchLoading'", ImageView.class);
    target.imgLaunchIcon = Utils.findRequiredViewAsType(source, R.id.img_launch_icon, "field 'imgLaunchIcon'", ImageView.class);
    target.imgStallLoading = Utils.findRequiredViewAsType(source, R.id.img_stall_loading, "field 'imgStallLoading'", ImageView.class);
    target.imgStallIcon = Utils.findRequiredViewAsType(source, R.id.img_stall_icon, "field 'imgStallIcon'", ImageView.class);
    // findRequiredView fails the same way for a missing click target; the string names the handler
    // method.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'finishActivty'");
    view2131689740 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not, for example,
    // show the launch dialog or start the find screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivty();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_find_bike, "method 'findBike'");
    view2131689620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findBike();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_launch_bike, "method 'launchBike'");
    view2131689617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchBike();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_stall_bike, "method 'stallBike'");
    view2131689614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stallBike();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_prevent_theft, "method 'preventTheft'");
    viewTxtPreventTheft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preventTheft();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_relieve_theft, "method 'relievePreventTheft'");
    viewTxtRelieveTheft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relievePreventTheft();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_recommend_site, "method 'showRecommendSite'");
    view2131689623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRecommendSite();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return_car, "method 'returnCar'");
    view2131689624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnCar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields means any later access to these views in the activity fails with a null
    // reference rather than touching detached views.
    target.txtTitle = null;
    target.txtBikeSn = null;
    target.txtPower = null;
    target.txtEndurance = null;
    target.txtCost = null;
    target.imgFindLoading = null;
    target.imgFindIcon = null;
    target.imgLaunchLoading = null;
    target.imgLaunchIcon = null;
    target.imgStallLoading = null;
    target.imgStallIcon = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners capture target and would otherwise keep the activity reachable from the views.
    view2131689740.setOnClickListener(null);
    view2131689740 = null;
    view2131689620.setOnClickListener(null);
    view2131689620 = null;
    view2131689617.setOnClickListener(null);
    view2131689617 = null;
    view2131689614.setOnClickListener(null);
    view2131689614 = null;
    view2131689623.setOnClickListener(null);
    view2131689623 = null;
    view2131689624.setOnClickListener(null);
    view2131689624 = null;
    viewTxtPreventTheft.setOnClickListener(null);
    viewTxtPreventTheft = null;
    viewTxtRelieveTheft.setOnClickListener(null);
    viewTxtRelieveTheft = null;

    this.target = null;
  }
}
