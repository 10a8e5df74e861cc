/*
 * Shows a list of Location items, one row per item in the item_address layout. The adapter starts
 * with no data. When a row is bound, convert writes the Location's name and district into the two
 * text views that the nested ViewHolder looks up through ButterKnife when it is built.
 */
package com.lorvitix.solnotra.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.bean.Location;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AdapterAddress extends BaseQuickAdapter<Location, AdapterAddress.ViewHolder> {

    public AdapterAddress() {
        super(R.layout.item_address, null);
    }

    /**
     * Builds this class's ViewHolder directly, so its ButterKnife binding runs once for every new
     * row view.
     */
    @Override
    protected ViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void convert(ViewHolder helper, Location item) {
        helper.txtName.setText(item.getName());
        helper.txtDesc.setText(item.getDistrict());
    }

    public static class ViewHolder extends BaseViewHolder {

        @Nullable
        @BindView(R.id.txtName) TextView txtName;
        @Nullable
        @BindView(R.id.txtDesc) TextView txtDesc;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
