/*
 * Lists Bill records in rows of the item_balancr_bill layout, each showing the amount text, a time
 * string and the bill type. The adapter starts empty. One Calendar is taken when the adapter is
 * built, and it is passed to every Bill's getTime call, so all rows are formatted against that
 * same instant.
 */
package com.lorvitix.solnotra.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.bean.Bill;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Calendar;

public class AdapterBalanceBill extends BaseQuickAdapter<Bill, AdapterBalanceBill.ViewHolder> {
    private Context mContext;
    /**
     * Captured once in the constructor and never refreshed here, so rows bound later still see the
     * moment the adapter was created.
     */
    private Calendar mCurrentTime;

    public AdapterBalanceBill(Context context) {
        super(R.layout.item_balancr_bill, null);
        this.mContext = context;
        mCurrentTime = Calendar.getInstance();
    }

    @Override
    protected void convert(ViewHolder helper, Bill item) {
        // Row order matches the layout ids bound in ViewHolder: amount, then time, then
        // description.
        helper.txtAmount.setText(item.getAmountStr());
        helper.txtTime.setText(item.getTime(mCurrentTime));
        helper.txtDesc.setText(item.getBillType());
    }

    @Override
    protected ViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }

    public static class ViewHolder extends BaseViewHolder {
        @Nullable
        @BindView(R.id.txt_time) TextView txtTime;
        @Nullable
        @BindView(R.id.txt_desc) TextView txtDesc;
        @Nullable
        @BindView(R.id.txt_amount) TextView txtAmount;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
