/*
 * Lists Order records as ride history rows in the item_my_travel layout. The adapter starts empty.
 * For each Order, convert fills five text views with: the getTime_from value, the payment status,
 * the bid as text, the ride time, and the getTotalStr2 string. The payment status and the ride
 * time both need the stored Context.
 */
package com.lorvitix.solnotra.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.bean.Order;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AdapterMyTravel extends BaseQuickAdapter<Order, AdapterMyTravel.ViewHolder> {
    /**
     * Passed to getPayStatus and getRideTime on each bound Order. The adapter keeps it for as long
     * as the adapter lives.
     */
    private Context mContext;

    public AdapterMyTravel(Context context) {
        super(R.layout.item_my_travel, null);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder helper, Order item) {
        helper.txtTime.setText(item.getTime_from());
        helper.txtStatus.setText(item.getPayStatus(mContext));
        // String.valueOf turns the bid into text. If the bid is an int, passing it to setText
        // directly would be read as a string resource id.
        helper.txtSn.setText(String.valueOf(item.getBid()));
        helper.txtTimeExpend.setText(item.getRideTime(mContext));
        helper.txtMoney.setText(item.getTotalStr2());
    }

    @Override
    protected ViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }

    public static class ViewHolder extends BaseViewHolder {
        @Nullable
        @BindView(R.id.txt_time) TextView txtTime;
        @Nullable
        @BindView(R.id.txt_status) TextView txtStatus;
        @Nullable
        @BindView(R.id.txt_sn) TextView txtSn;
        @Nullable
        @BindView(R.id.txt_time_expend) TextView txtTimeExpend;
        @Nullable
        @BindView(R.id.txt_money) TextView txtMoney;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
