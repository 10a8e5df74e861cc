/*
 * Binds IllegalParkingActivity's six view fields and four click handlers to views under source,
 * and reverses the binding in unbind. lyt_bike_info is both a field and a click target, so it is
 * found once, cast into lytBikeInfo and given the scanForBikeInfo listener. The back button, photo
 * area and submit button only get listeners. Each listener-bearing view is kept in its own field
 * so that unbind can clear its listener.
 */
package com.lorvitix.solnotra.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

public class IllegalParkingActivity_ViewBinding<T extends IllegalParkingActivity> implements Unbinder {
  protected T target;

  private View view2131689649;

  private View view2131689740;

  private View view2131689685;

  private View view2131689656;

  @UiThread
  public IllegalParkingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // One lookup serves both the field and the click listener; the description names both so a
    // lookup error identifies them.
    view = Utils.findRequiredView(source, R.id.lyt_bike_info, "field 'lytBikeInfo' and method 'scanForBikeInfo'");
    // castView checks the already-found view against LinearLayout instead of searching the tree
    // again.
    target.lytBikeInfo = Utils.castView(view, R.id.lyt_bike_info, "field 'lytBikeInfo'", LinearLayout.class);
    view2131689649 = view;
    // Each listener's doClick just calls the matching activity method on target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanForBikeInfo();
      }
    });
    target.imgScan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'imgScan'", ImageView.class);
    target.txtBikeInfo = Utils.findRequiredViewAsType(source, R.id.txt_bike_info, "field 'txtBikeInfo'", TextView.class);
    target.imgIllegalParking = Utils.findRequiredViewAsType(source, R.id.img_illegal_parking, "field 'imgIllegalParking'", ImageView.class);
    target.editSupplementDesc = Utils.findRequiredViewAsType(source, R.id.edit_supplement_desc, "field 'editSupplementDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'finishActivity'");
    view2131689740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_illegal_parking_img, "method 'takePhotos'");
    view2131689685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhotos();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view2131689656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared first and listeners second, so afterwards neither the activity nor this
    // binding holds a view.
    target.txtTitle = null;
    target.lytBikeInfo = null;
    target.imgScan = null;
    target.txtBikeInfo = null;
    target.imgIllegalParking = null;
    target.editSupplementDesc = null;

    view2131689649.setOnClickListener(null);
    view2131689649 = null;
    view2131689740.setOnClickListener(null);
    view2131689740 = null;
    view2131689685.setOnClickListener(null);
    view2131689685 = null;
    view2131689656.setOnClickListener(null);
    view2131689656 = null;

    // Nulling target makes any later unbind call throw IllegalStateException.
    this.target = null;
  }
}
