/*
 * Copies the two text views of an address row into an AdapterAddress.ViewHolder and later clears
 * them. The constructor finds each view by id inside the row view and allows it to be absent.
 * unbind nulls both fields and then its own target.
 */
package com.lorvitix.solnotra.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

public class AdapterAddress$ViewHolder_ViewBinding<T extends AdapterAddress.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public AdapterAddress$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.txtName = Utils.findOptionalViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
        target.txtDesc = Utils.findOptionalViewAsType(source, R.id.txtDesc, "field 'txtDesc'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtName = null;
        target.txtDesc = null;

        this.target = null;
    }
}
