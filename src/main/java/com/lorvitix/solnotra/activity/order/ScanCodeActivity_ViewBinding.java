/*
 * Binds ScanCodeActivity's views. The constructor looks up each required view in the source
 * hierarchy and stores the scanner and torch checkbox in the activity's fields. It also attaches
 * click listeners that call finishActivity and inputSn. The clicked views are kept so unbind can
 * detach their listeners and null every field. Unbind may run only once; a second call throws.
 */
package com.lorvitix.solnotra.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;
import com.solnotra.zxingscanner.ScannerView;

public class ScanCodeActivity_ViewBinding<T extends ScanCodeActivity> implements Unbinder {
    protected T target;
    private View imgBackView;
    private View txtInputView;

    @UiThread
    public ScanCodeActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'mScannerView'",
                ScannerView.class);
        target.checkboxBulb = Utils
                .findRequiredViewAsType(source, R.id.checkbox_bulb, "field 'checkboxBulb'", CheckBox.class);
        View view;
        // The quoted text names the method in the error raised if the layout lacks this view.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'finishActivity'");
        imgBackView = view;
        // The debouncing listener drops extra clicks that arrive in quick succession, so a double
        // tap does not run the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_input, "method 'inputSn'");
        txtInputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inputSn();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mScannerView = null;
        target.checkboxBulb = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
        txtInputView.setOnClickListener(null);
        txtInputView = null;

        this.target = null;
    }
}
