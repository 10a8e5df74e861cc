/*
 * Binds MainActivity's views and click handlers. The constructor looks up each required view in
 * the source hierarchy, stores it in the activity's field, and wires debounced click listeners
 * that call the activity's handler methods. Views used only for clicks are kept in private fields
 * here so unbind can still reach them. unbind reverses everything, nulling the activity's fields
 * and detaching listeners; it may run only once, since a second call throws.
 */
package com.lorvitix.solnotra.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.lorvitix.solnotra.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each view field keeps a clicked view so unbind can remove its listener, even where the same
   * view is also stored on the activity.
   */
  private View viewLytRefresh;

  private View viewImgLocation;

  private View viewLytCodeOrder;

  private View viewImgUserCenter;

  private View viewImgSearch;

  private View viewBtnChoose;

  private View viewImgUploadBreakdown;

  private View viewLytWhistle;

  private View viewBtnCancelSubscribe;

  private View viewLytRule;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type; the quoted text
    // only names the field in that error.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    // This view is both a field and a click target, so it is found once as a plain View and then
    // cast, avoiding a second lookup.
    view = Utils.findRequiredView(source, R.id.lyt_refresh, "field 'lytRefresh' and method 'getBikeAround'");
    target.lytRefresh = Utils.castView(view, R.id.lyt_refresh, "field 'lytRefresh'", RelativeLayout.class);
    viewLytRefresh = view;
    // The debouncing listener ignores further clicks until the main thread resets it, so a double
    // tap calls getBikeAround once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by this listener, which is why unbind
        // must detach the listener as well as clear fields.
        target.getBikeAround();
      }
    });
    target.imgRefresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
    // Same pattern as the refresh layout: field plus location click handler.
    view = Utils.findRequiredView(source, R.id.img_location, "field 'imgLocation' and method 'location'");
    target.imgLocation = Utils.castView(view, R.id.img_location, "field 'imgLocation'", ImageView.class);
    viewImgLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.location();
      }
    });
    // The scan code layout is likewise stored on the activity and also starts scanCode when
    // tapped.
    view = Utils.findRequiredView(source, R.id.lyt_code_order, "field 'lytCodeOrder' and method 'scanCode'");
    target.lytCodeOrder = Utils.castView(view, R.id.lyt_code_order, "field 'lytCodeOrder'", RelativeLayout.class);
    viewLytCodeOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanCode();
      }
    });
    // Display-only views: stored on the activity with no listener, so unbind only nulls them.
    target.txtOrderInProgress = Utils.findRequiredViewAsType(source, R.id.txt_order_in_progress, "field 'txtOrderInProgress'", TextView.class);
    target.lytScanCode = Utils.findRequiredViewAsType(source, R.id.lyt_scan_code, "field 'lytScanCode'", LinearLayout.class);
    target.txtBikeSn = Utils.findRequiredViewAsType(source, R.id.txt_bike_sn, "field 'txtBikeSn'", TextView.class);
    target.lytBikeInfo = Utils.findRequiredViewAsType(source, R.id.lytBikeInfo, "field 'lytBikeInfo'", LinearLayout.class);
    target.txtBikeAddress = Utils.findRequiredViewAsType(source, R.id.txt_bike_address, "field 'txtBikeAddress'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'txtDistance'", TextView.class);
    target.txtElectricity = Utils.findRequiredViewAsType(source, R.id.txt_electricity, "field 'txtElectricity'", TextView.class);
    target.txtEndurance = Utils.findRequiredViewAsType(source, R.id.txt_endurance, "field 'txtEndurance'", TextView.class);
    target.txtTimePrice = Utils.findRequiredViewAsType(source, R.id.txt_time_price, "field 'txtTimePrice'", TextView.class);
    target.txtMilePrice = Utils.findRequiredViewAsType(source, R.id.txt_mile_price, "field 'txtMilePrice'", TextView.class);
    target.txtExclamation = Utils.findRequiredViewAsType(source, R.id.txt_exclamation, "field 'txtExclamation'", TextView.class);
    target.lytSubscribeInfo = Utils.findRequiredViewAsType(source, R.id.lytSubscribeInfo, "field 'lytSubscribeInfo'", LinearLayout.class);
    target.txtSubscribeBikeSn = Utils.findRequiredViewAsType(source, R.id.txtSubscribeBikeSn, "field 'txtSubscribeBikeSn'", TextView.class);
    target.txtBikeLocation = Utils.findRequiredViewAsType(source, R.id.txtBikeLocation, "field 'txtBikeLocation'", TextView.class);
    target.txtRetainTime = Utils.findRequiredViewAsType(source, R.id.txtRetainTime, "field 'txtRetainTime'", TextView.class);
    // Click-only views are never stored on the activity, only in this class, so their lookup
    // message names just the method.
    view = Utils.findRequiredView(source, R.id.img_user_center, "method 'openUserCenter'");
    viewImgUserCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUserCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_search, "method 'searchAddress'");
    viewImgSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchAddress();
      }
    });
    // Each button below follows the same shape: required lookup, keep the view here, forward the
    // debounced click to one activity method.
    view = Utils.findRequiredView(source, R.id.btn_choose, "method 'chooseBike'");
    viewBtnChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBike();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_upload_breakdown, "method 'uploadBreakdown'");
    viewImgUploadBreakdown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadBreakdown();
      }
    });
    view = Utils.findRequiredView(source, R.id.lytWhistle, "method 'whistle'");
    viewLytWhistle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.whistle();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancelSubscribe, "method 'cancelSubscribe'");
    viewBtnCancelSubscribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSubscribe();
      }
    });
    // Last binding; unbind must detach each listener registered here, in any order.
    view = Utils.findRequiredView(source, R.id.lyt_rule, "method 'checkChargeRule'");
    viewLytRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkChargeRule();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise fail later on the already nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields drops its references to the view tree, so the views can be
    // collected after the activity is done with them.
    target.mapView = null;
    target.lytRefresh = null;
    target.imgRefresh = null;
    target.imgLocation = null;
    target.lytCodeOrder = null;
    target.txtOrderInProgress = null;
    target.lytScanCode = null;
    target.txtBikeSn = null;
    target.lytBikeInfo = null;
    target.txtBikeAddress = null;
    target.txtDistance = null;
    target.txtElectricity = null;
    target.txtEndurance = null;
    target.txtTimePrice = null;
    target.txtMilePrice = null;
    target.txtExclamation = null;
    target.lytSubscribeInfo = null;
    target.txtSubscribeBikeSn = null;
    target.txtBikeLocation = null;
    target.txtRetainTime = null;

    // Detaching listeners before dropping the views breaks the link from each view back to the
    // activity through the captured target.
    viewLytRefresh.setOnClickListener(null);
    viewLytRefresh = null;
    viewImgLocation.setOnClickListener(null);
    viewImgLocation = null;
    viewLytCodeOrder.setOnClickListener(null);
    viewLytCodeOrder = null;
    viewImgUserCenter.setOnClickListener(null);
    viewImgUserCenter = null;
    viewImgSearch.setOnClickListener(null);
    viewImgSearch = null;
    viewBtnChoose.setOnClickListener(null);
    viewBtnChoose = null;
    viewImgUploadBreakdown.setOnClickListener(null);
    viewImgUploadBreakdown = null;
    viewLytWhistle.setOnClickListener(null);
    viewLytWhistle = null;
    viewBtnCancelSubscribe.setOnClickListener(null);
    viewBtnCancelSubscribe = null;
    viewLytRule.setOnClickListener(null);
    viewLytRule = null;

    // Cleared last, so a failure partway leaves target set and the guard does not report a false
    // second unbind.
    this.target = null;
  }
}
