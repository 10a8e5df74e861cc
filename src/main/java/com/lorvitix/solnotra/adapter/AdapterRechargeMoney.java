/*
 * Shows the recharge amounts in rows of the item_recharge_money layout. A tap selects that row's
 * amount, at most one at a time, and getSelectedItem returns it, or null before any tap. setItems
 * replaces the amounts and clears the choice.
 */
package com.lorvitix.solnotra.adapter;

import android.view.View;
import android.widget.TextView;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.bean.RechargeInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AdapterRechargeMoney extends BaseQuickAdapter<RechargeInfo, AdapterRechargeMoney.ViewHolder> {
    private int mSelected = -1;

    public AdapterRechargeMoney(List<RechargeInfo> data) {
        super(R.layout.item_recharge_money, data);
    }

    @Override
    protected void convert(ViewHolder helper, RechargeInfo item) {
        helper.txtAmount.setText(item.getDesc());
        helper.txtAmount.setSelected(helper.getLayoutPosition() == mSelected);
    }

    @Override
    protected ViewHolder createBaseViewHolder(View view) {
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelected = holder.getLayoutPosition();
                notifyDataSetChanged();
            }
        });
        return holder;
    }

    public void setItems(List<RechargeInfo> items) {
        mSelected = -1;
        setNewData(items);
    }

    public RechargeInfo getSelectedItem() {
        return mSelected < 0 ? null : getItem(mSelected);
    }

    public static class ViewHolder extends BaseViewHolder {
        TextView txtAmount;

        ViewHolder(View itemView) {
            super(itemView);
            txtAmount = (TextView) itemView.findViewById(R.id.txt_recharge_amount);
        }
    }
}
