/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (not served here): a RecyclerView
 * adapter of one item layout, each item drawn by convert(). Rows: an optional header, then the
 * items, or the empty view when there are none, then, while loading more is enabled, a
 * listener is set and there are items, a footer. Binding the footer asks the listener for more
 * once, until loadMoreComplete (ask again when it is bound next) or loadMoreEnd (no more).
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** View type of the item rows; the others are the header, empty and footer rows. */
    public static final int ITEM_VIEW = 0;
    private static final int HEADER_VIEW = 1;
    private static final int EMPTY_VIEW = 2;
    private static final int FOOTER_VIEW = 3;

    private static final int LOAD_MORE_IDLE = 0;
    private static final int LOAD_MORE_LOADING = 1;
    private static final int LOAD_MORE_END = 2;

    private final int mLayoutResId;
    private List<T> mData;
    private View mHeaderView;
    private View mEmptyView;
    private boolean mLoadMoreEnabled;
    private RequestLoadMoreListener mLoadMoreListener;
    private int mLoadMoreState = LOAD_MORE_IDLE;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreState = LOAD_MORE_IDLE;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public int getHeaderLayoutCount() {
        return mHeaderView == null ? 0 : 1;
    }

    public void setHeaderView(View header) {
        mHeaderView = header;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnabled = enable;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        setLoadMoreState(LOAD_MORE_IDLE);
    }

    public void loadMoreEnd() {
        setLoadMoreState(LOAD_MORE_END);
    }

    private void setLoadMoreState(int state) {
        mLoadMoreState = state;
        if (hasFooter()) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private boolean hasFooter() {
        return mLoadMoreEnabled && mLoadMoreListener != null && !mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Here the header stays above the empty view, unlike the library, which by default hides
        // the header while the empty view shows unless setHeaderAndEmpty(true) is called.
        if (mData.isEmpty() && mEmptyView != null) {
            return getHeaderLayoutCount() + 1;
        }
        return getHeaderLayoutCount() + mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - getHeaderLayoutCount();
        if (index < 0) {
            return HEADER_VIEW;
        } else if (mData.isEmpty() && mEmptyView != null) {
            return EMPTY_VIEW;
        }
        return index < mData.size() ? ITEM_VIEW : FOOTER_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == ITEM_VIEW) {
            view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
        } else {
            view = viewType == HEADER_VIEW ? mHeaderView
                    : viewType == EMPTY_VIEW ? mEmptyView : new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return createBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == ITEM_VIEW) {
            convert(holder, mData.get(position - getHeaderLayoutCount()));
        } else if (viewType == FOOTER_VIEW) {
            if (mLoadMoreState == LOAD_MORE_IDLE) {
                mLoadMoreState = LOAD_MORE_LOADING;
                mLoadMoreListener.onLoadMoreRequested();
            }
            ((TextView) holder.itemView).setText(mLoadMoreState == LOAD_MORE_END ? "没有更多了" : "加载中…");
        }
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
