/*
 * Shows the user's balance bill records as a paged list. The presenter is asked for page 1 when
 * the screen opens and on swipe refresh, and for the next page when the adapter asks for more.
 * Results come back through onBillListGot or onBillListGetFail. These use mCurrentPage (0 before
 * any load) and mCanLoadMore to decide whether to replace the list, append to it, or stop loading
 * more.
 */
package com.lorvitix.solnotra.activity.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.adapter.AdapterBalanceBill;
import com.lorvitix.solnotra.bean.Bill;
import com.lorvitix.solnotra.contract.BalanceBillContract;
import com.lorvitix.solnotra.customView.DividerGridItemDecoration;
import com.lorvitix.solnotra.presenter.BalanceBillPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 余额账单记录
 */

public class BalanceBillActivity extends BaseActivity implements BalanceBillContract.View {

    @BindView(R.id.recycler_bill)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    private BalanceBillContract.Presenter mPresenter;
    private AdapterBalanceBill mAdapter;
    /**
     * Holds the last value reported by the presenter; when false, a load-more request ends the
     * footer instead of asking for another page.
     */
    private boolean mCanLoadMore;
    private int mCurrentPage; //加载更多的时候需要

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_bill);
        ButterKnife.bind(this);
        mPresenter = new BalanceBillPresenter(mBikeApplication,this);
        mCurrentPage = 0;
        mCanLoadMore = true;

        txtTitle.setText(R.string.detail);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //onRefresh需要刷新的是第一页
                mPresenter.getBillList(1);
            }
        });
        // The first load is posted to run 100 ms after onCreate, so the refresh spinner is set on
        // a layout that is already attached before page 1 is fetched.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                mPresenter.getBillList(1); //第一次加载的是第一页
            }
        }, 100);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this, R.drawable.divider_w0_h1_color));
        mAdapter = new AdapterBalanceBill(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty_list, null));
        mAdapter.setHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_bill_list_head, null));

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posted to the list so the decision runs after the adapter's callback returns;
                // with mCurrentPage at 2 the request is for page 3.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCanLoadMore) {
                            mPresenter.getBillList(mCurrentPage+1);
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                });
            }
        });
    }

    @OnClick(R.id.img_back)
    public void finishActivity() {
        finish();
    }

    @Override
    public void onBillListGot(List<Bill> billList, int page, boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
        // Page 1 always replaces the list and resets the counter. Any other page is appended only
        // if it is exactly the next one: with mCurrentPage 2, page 3 is added and the counter
        // becomes 3, while a repeated or late page 3 is then skipped because 3 is not 4.
        if (page == 1) {
            //刷新数据
            swipeRefreshLayout.setRefreshing(false);
            mCurrentPage = 1;
            mAdapter.setNewData(billList);
        } else if (page == mCurrentPage + 1) {
            mCurrentPage = page;
            mAdapter.addData(billList);
            if (mCanLoadMore) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onBillListGetFail(int page) {
        // A failed first page only stops the spinner. A failed later page clears the load-more
        // state without moving mCurrentPage, so the next request asks for the same page again.
        if (page == 1) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

}
