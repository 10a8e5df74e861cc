/*
 * Binds DepositReturnOutOfTimeActivity's view fields and click handlers to its inflated layout and
 * clears them again in unbind. Each required view is looked up by id, failing with the named field
 * or method if it is missing or of the wrong type. Clicks on the back arrow, the screenshot area,
 * the lookup link and the submit button reach finishActivity, takePhotos, queryPayOrderNo and
 * depositReturnFeedback through debouncing listeners. The clicked views are kept so unbind can
 * detach them; unbind nulls every field and throws on a second call.
 */
package com.lorvitix.solnotra.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

public class DepositReturnOutOfTimeActivity_ViewBinding<T extends DepositReturnOutOfTimeActivity> implements Unbinder {

    /**
     * Activity being bound; set to null by unbind to mark the binding cleared.
     */
    protected T target;

    private View imgBackView;

    private View lytOrderNoImgView;

    private View txtQueryOrderNoView;

    private View btnSubmitView;

    @UiThread
    public DepositReturnOutOfTimeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.radioPayType = Utils.findRequiredViewAsType(source, R.id.radio_pay_type, "field 'radioPayType'", RadioGroup.class);
        target.imgPayOrderNo = Utils.findRequiredViewAsType(source, R.id.img_pay_order_no, "field 'imgPayOrderNo'", ImageView.class);
        target.editPayOrderNo = Utils.findRequiredViewAsType(source, R.id.edit_pay_order_no, "field 'editPayOrderNo'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.img_back, "method 'finishActivity'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_order_no_img, "method 'takePhotos'");
        lytOrderNoImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takePhotos();
            }
        });
        // The lookup link is a click target only, so just the view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.txt_query_order_no, "method 'queryPayOrderNo'");
        txtQueryOrderNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.queryPayOrderNo();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'depositReturnFeedback'");
        btnSubmitView = view;
        // Debouncing ignores a repeat tap on submit that arrives before the first one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.depositReturnFeedback();
            }
        });
    }

    /**
     * Overrides must call this so all fields and listeners are released.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after a previous unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtTitle = null;
        target.radioPayType = null;
        target.imgPayOrderNo = null;
        target.editPayOrderNo = null;

        // Detaching listeners drops the views' references back to the activity.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        lytOrderNoImgView.setOnClickListener(null);
        lytOrderNoImgView = null;
        txtQueryOrderNoView.setOnClickListener(null);
        txtQueryOrderNoView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;

        this.target = null;
    }
}
