/*
 * Stand-in for BaseRecyclerViewAdapterHelper's OnItemClickListener (not served here): added to a
 * RecyclerView whose adapter is a BaseQuickAdapter, it reports a tap on an item row with the
 * item's position in the adapter's data.
 */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector mGestureDetector;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView recyclerView, MotionEvent event) {
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(recyclerView.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                            if (child != null) {
                                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                                // Only view type ITEM_VIEW counts as an item in this stub, unlike
                                // the library, which reports a tap on any row but its header,
                                // footer, empty and loading rows.
                                if (holder.getItemViewType() == BaseQuickAdapter.ITEM_VIEW) {
                                    BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
                                    onSimpleItemClick(adapter, child,
                                            holder.getLayoutPosition() - adapter.getHeaderLayoutCount());
                                }
                            }
                            return false;
                        }
                    });
        }
        mGestureDetector.onTouchEvent(event);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
