/*
 * Computes each item's offsets from its column and row, then draws the divider drawable into the
 * left, right and bottom margins of each visible child. getItemOffsets reserves space that onDraw
 * fills, and both take the divider's size from the same drawable.
 */
package com.lorvitix.solnotra.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces grid or list items by the divider drawable's size (its width between columns, its height
 * between rows) and paints the drawable into those gaps. Columns keep equal widths.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerGridItemDecoration(Context context, int drawableResId) {
        mDivider = ContextCompat.getDrawable(context, drawableResId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Any layout manager other than GridLayoutManager counts as one column. Both side offsets
        // are then 0, so a list gets only row dividers.
        int spanCount = layoutManager instanceof GridLayoutManager
                ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        // Assumes each item takes one span, so the position modulo the span count gives its
        // column.
        int column = position % spanCount;
        int width = mDivider.getIntrinsicWidth();
        // The last row has no divider below it.
        boolean lastRow = position >= (state.getItemCount() - 1) / spanCount * spanCount;
        // With width 30 and 3 columns, the left and right offsets per column are 0/20, 10/10 and
        // 20/0. Every item loses 20, so columns stay equal, and each gap between neighbours adds
        // up to 30.
        outRect.set(column * width / spanCount, 0, width - (column + 1) * width / spanCount,
                lastRow ? 0 : mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = layoutManager.getDecoratedLeft(child);
            int right = layoutManager.getDecoratedRight(child);
            // Fills the left margin, then the right margin, then the bottom strip, which runs
            // across the full decorated width.
            draw(c, left, child.getTop(), child.getLeft(), child.getBottom());
            draw(c, child.getRight(), child.getTop(), right, child.getBottom());
            draw(c, left, child.getBottom(), right, layoutManager.getDecoratedBottom(child));
        }
    }

    private void draw(Canvas c, int left, int top, int right, int bottom) {
        mDivider.setBounds(left, top, right, bottom);
        mDivider.draw(c);
    }
}
