/*
 * Binds BreakdownActivity's annotated view fields and click handlers to its inflated layout and
 * undoes all of it in unbind. The constructor looks each view up by id; a missing view or one of
 * the wrong type fails, naming the field or method it belongs to. Clicks on the bike info row, the
 * back arrow, the photo area and the submit button go through debouncing listeners to
 * scanForBikeInfo, finishActivity, takeBreakdownPhotos and submit. Those four views are kept so
 * unbind can remove their listeners; unbind also nulls every bound field on the activity and
 * throws if called twice.
 */
package com.lorvitix.solnotra.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

public class BreakdownActivity_ViewBinding<T extends BreakdownActivity> implements Unbinder {

    /**
     * Activity whose fields are filled; null after unbind, which marks the binding as cleared.
     */
    protected T target;

    private View lytBikeInfoView;

    private View imgBackView;

    private View lytBreakdownImgView;

    private View btnSubmitView;

    @UiThread
    public BreakdownActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        // lyt_bike_info is both a bound field and a click target, so one lookup serves both and
        // its description names both.
        View view = Utils.findRequiredView(source, R.id.lyt_bike_info, "field 'lytBikeInfo' and method 'scanForBikeInfo'");
        target.lytBikeInfo = Utils.castView(view, R.id.lyt_bike_info, "field 'lytBikeInfo'", LinearLayout.class);
        lytBikeInfoView = view;
        // Debouncing drops a second click that arrives before the first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scanForBikeInfo();
            }
        });
        target.imgScan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'imgScan'", ImageView.class);
        target.txtBikeInfo = Utils.findRequiredViewAsType(source, R.id.txt_bike_info, "field 'txtBikeInfo'", TextView.class);
        target.recyclerBreakdown = Utils.findRequiredViewAsType(source, R.id.recycler_breakdown, "field 'recyclerBreakdown'", RecyclerView.class);
        target.imgBreakdown = Utils.findRequiredViewAsType(source, R.id.img_breakdown, "field 'imgBreakdown'", ImageView.class);
        target.editIssueSupplement = Utils.findRequiredViewAsType(source, R.id.edit_issue_supplement, "field 'editIssueSupplement'", EditText.class);
        // Back arrow has only a click handler, no field, so only the view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'finishActivity'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_breakdown_img, "method 'takeBreakdownPhotos'");
        lytBreakdownImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takeBreakdownPhotos();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    /**
     * Subclasses overriding unbind must call this one so every field and listener is cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and fails here instead of touching views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtTitle = null;
        target.lytBikeInfo = null;
        target.imgScan = null;
        target.txtBikeInfo = null;
        target.recyclerBreakdown = null;
        target.imgBreakdown = null;
        target.editIssueSupplement = null;

        // Removing listeners stops the views from holding references back to the activity after
        // unbind.
        lytBikeInfoView.setOnClickListener(null);
        lytBikeInfoView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        lytBreakdownImgView.setOnClickListener(null);
        lytBreakdownImgView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;

        this.target = null;
    }
}
