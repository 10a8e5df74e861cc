/*
 * Shows breakdown strings with a check mark on each row and joins the checked ones into one
 * string. A parallel list of flags, one per item and all false at first, is built in the
 * constructor and rebuilt in setNewData. check toggles one flag and redraws that row, and convert
 * reads the flag to select the check image.
 */
package com.lorvitix.solnotra.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitix.solnotra.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AdapterBreakdown extends BaseQuickAdapter<String, AdapterBreakdown.ViewHolder> {
    /**
     * Holds exactly one flag per data item, index for index. Only the constructor and setNewData
     * rebuild it.
     */
    private List<Boolean> mCheckList = new ArrayList<>();

    public AdapterBreakdown(List<String> data) {
        super(R.layout.item_breakdown, data);
        if (data != null) {
            for (int i = 0; i < data.size(); i++)
                mCheckList.add(false);
        }
    }

    @Override
    protected void convert(ViewHolder helper, String item) {
        helper.txtBreakdownItem.setText(item);
        // The layout position serves as the index into mCheckList, so it must equal the item's
        // index in the data.
        helper.imgCheck.setSelected(mCheckList.get(helper.getLayoutPosition()));
    }

    @Override
    protected ViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void setNewData(List<String> data) {
        // Rebuilt before super.setNewData so the rows redrawn for the new data find a flag for
        // each item.
        mCheckList = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++)
                mCheckList.add(false);
        }
        super.setNewData(data);
    }

    public void check(int position) {
        mCheckList.set(position, !mCheckList.get(position));
        notifyItemChanged(position);
    }

    /**
     * Joins the checked items in data order, with semicolons between them. With items A, B and C,
     * where A and C are checked, it returns "A;C". With none checked it returns an empty string.
     */
    public String getCheckedBreakdown() {
        StringBuffer result = new StringBuffer("");
        for (int i = 0; i < mCheckList.size(); i++) {
            if (mCheckList.get(i)) {
                if (result.length() > 0)
                    result.append(";");
                result.append(getItem(i));
            }
        }
        return result.toString();
    }

    public static class ViewHolder extends BaseViewHolder {
        @Nullable
        @BindView(R.id.img_check) ImageView imgCheck;
        @Nullable
        @BindView(R.id.txt_breakdown_item) TextView txtBreakdownItem;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
