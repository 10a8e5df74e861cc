/*
 * Connects ConfirmUseBikeActivity to its layout. The constructor finds nine required text views
 * under source and stores them in the activity's fields. It then attaches debouncing click
 * listeners to the back, confirm and rule views, which call finishActivity, confirmUseCar and
 * checkChargeRule. Those three views are kept so unbind can remove their listeners, and unbind
 * clears fields and listeners once, throwing on a second call.
 */
package com.lorvitix.solnotra.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

public class ConfirmUseBikeActivity_ViewBinding<T extends ConfirmUseBikeActivity> implements Unbinder {
   /**
    * Set to null by unbind, which is how a repeated unbind is detected.
    */
   protected T target;

   private View view2131689740;
   private View view2131689665;
   private View view2131689663;

   /**
    * Belongs on the main thread. A view missing from source makes the lookup fail with the
    * description string that names the field or method.
    */
   @UiThread
   public ConfirmUseBikeActivity_ViewBinding(final T target, View source) {
      this.target = target;

      View view;
      target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
      target.txtBikeSn = Utils.findRequiredViewAsType(source, R.id.txt_bike_sn, "field 'txtBikeSn'", TextView.class);
      target.txtBikeAddress = Utils.findRequiredViewAsType(source, R.id.txt_bike_address, "field 'txtBikeAddress'", TextView.class);
      target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'txtDistance'", TextView.class);
      target.txtElectricity = Utils.findRequiredViewAsType(source, R.id.txt_electricity, "field 'txtElectricity'", TextView.class);
      target.txtEndurance = Utils.findRequiredViewAsType(source, R.id.txt_endurance, "field 'txtEndurance'", TextView.class);
      target.txtTimePrice = Utils.findRequiredViewAsType(source, R.id.txt_time_price, "field 'txtTimePrice'", TextView.class);
      target.txtMilePrice = Utils.findRequiredViewAsType(source, R.id.txt_mile_price, "field 'txtMilePrice'", TextView.class);
      target.txtExclamation = Utils.findRequiredViewAsType(source, R.id.txt_exclamation, "field 'txtExclamation'", TextView.class);
      view = Utils.findRequiredView(source, R.id.img_back, "method 'finishActivity'");
      view2131689740 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.finishActivity();
         }
      });
      // The debouncing listener drops clicks in quick succession, so a double tap on confirm leads
      // to one confirmUseCar call rather than two.
      view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'confirmUseCar'");
      view2131689665 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.confirmUseCar();
         }
      });
      view = Utils.findRequiredView(source, R.id.lyt_rule, "method 'checkChargeRule'");
      view2131689663 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.checkChargeRule();
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.txtTitle = null;
      target.txtBikeSn = null;
      target.txtBikeAddress = null;
      target.txtDistance = null;
      target.txtElectricity = null;
      target.txtEndurance = null;
      target.txtTimePrice = null;
      target.txtMilePrice = null;
      target.txtExclamation = null;

      // Listeners are removed before the references are dropped, because each anonymous listener
      // holds target and would keep the activity reachable from the views.
      view2131689740.setOnClickListener(null);
      view2131689740 = null;
      view2131689665.setOnClickListener(null);
      view2131689665 = null;
      view2131689663.setOnClickListener(null);
      view2131689663 = null;

      this.target = null;
   }
}
