/*
 * Fills and clears the three text views of a balance bill row in an AdapterBalanceBill.ViewHolder.
 * Each view is found by id in the row's view and may be absent, leaving its field null. unbind
 * nulls the fields first and then the target, so it works only once per binding.
 */
package com.lorvitix.solnotra.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

public class AdapterBalanceBill$ViewHolder_ViewBinding<T extends AdapterBalanceBill.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public AdapterBalanceBill$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.txtDesc = Utils.findOptionalViewAsType(source, R.id.txt_desc, "field 'txtDesc'", TextView.class);
        target.txtTime = Utils.findOptionalViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.txtAmount = Utils.findOptionalViewAsType(source, R.id.txt_amount, "field 'txtAmount'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a repeated unbind, since target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtDesc = null;
        target.txtTime = null;
        target.txtAmount = null;

        this.target = null;
    }
}
