/*
 * Binds and clears the check image and the label of a breakdown row in an
 * AdapterBreakdown.ViewHolder. Lookups are by id in the row view, and a missing view leaves its
 * field null. unbind empties both fields and then drops the target.
 */
package com.lorvitix.solnotra.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

public class AdapterBreakdown$ViewHolder_ViewBinding<T extends AdapterBreakdown.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public AdapterBreakdown$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.imgCheck = Utils.findOptionalViewAsType(source, R.id.img_check, "field 'imgCheck'", ImageView.class);
        target.txtBreakdownItem = Utils.findOptionalViewAsType(source, R.id.txt_breakdown_item, "field 'txtBreakdownItem'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Only the first unbind passes this check, because the call nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgCheck = null;
        target.txtBreakdownItem = null;

        this.target = null;
    }
}
