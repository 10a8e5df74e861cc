/*
 * Connects the five text views of a ride history row to an AdapterMyTravel.ViewHolder and
 * disconnects them later. The constructor finds each view by id in the row's view, allowing it to
 * be absent, so a layout without one leaves that field null. unbind clears all five fields and
 * then the target.
 */
package com.lorvitix.solnotra.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

public class AdapterMyTravel$ViewHolder_ViewBinding<T extends AdapterMyTravel.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public AdapterMyTravel$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.txtTime = Utils.findOptionalViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.txtStatus = Utils.findOptionalViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
        target.txtSn = Utils.findOptionalViewAsType(source, R.id.txt_sn, "field 'txtSn'", TextView.class);
        target.txtTimeExpend = Utils.findOptionalViewAsType(source, R.id.txt_time_expend, "field 'txtTimeExpend'", TextView.class);
        target.txtMoney = Utils.findOptionalViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A binding can be cleared only once. The second call finds target already null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtTime = null;
        target.txtStatus = null;
        target.txtSn = null;
        target.txtTimeExpend = null;
        target.txtMoney = null;

        // Dropping the target last makes any later unbind fail the check above instead of touching
        // fields again.
        this.target = null;
    }
}
