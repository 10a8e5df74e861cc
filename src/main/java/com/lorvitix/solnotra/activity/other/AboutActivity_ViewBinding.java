/*
 * Binds AboutActivity's two text views into its fields and routes clicks on the back and website
 * views to finishActivity and showOfficialWeb. Those two clicked views are held so unbind can
 * remove their listeners. Unbind then nulls the target, and any later call throws.
 */
package com.lorvitix.solnotra.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
    protected T target;
    private View imgBackView;
    private View officialWebView;

    @UiThread
    public AboutActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Each lookup fails with an error naming the quoted field if the layout lacks that ID. The
        // view found is checked against the given class.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'",
                TextView.class);
        target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txtVersion'",
                TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_back, "method 'finishActivity'");
        imgBackView = view;
        // Debounced, so rapid repeat taps trigger the action only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.official_web, "method 'showOfficialWeb'");
        officialWebView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showOfficialWeb();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A null target means unbind has already run.
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.txtTitle = null;
        target.txtVersion = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
        officialWebView.setOnClickListener(null);
        officialWebView = null;

        this.target = null;
    }
}
