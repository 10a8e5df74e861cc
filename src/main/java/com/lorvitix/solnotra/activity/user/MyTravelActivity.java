/*
 * Shows the user's trips as a paged list with pull-to-refresh and load-more. Pages are requested
 * from the presenter and come back through onTravelListGetted or onTravelListGetFail. A page-1
 * reply always replaces the list and resets the counter, while a later page is appended only when
 * it is exactly the page after mCurrentPage, so stray replies are dropped. The canLoadMore flag
 * from each reply decides whether the next load-more request fetches another page or ends loading.
 * Tapping a row opens payment for an unpaid order and the detail screen otherwise, and bus event 3
 * clears the list and reloads page 1.
 */
package com.lorvitix.solnotra.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.activity.order.OrderPayActivity;
import com.lorvitix.solnotra.adapter.AdapterMyTravel;
import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.contract.MyTravelContract;
import com.lorvitix.solnotra.customView.DividerGridItemDecoration;
import com.lorvitix.solnotra.presenter.MyTravelPresenter;
import com.lorvitix.solnotra.rxbus.Events;
import com.lorvitix.solnotra.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import rx.functions.Action1;

public class MyTravelActivity extends BaseActivity implements MyTravelContract.View {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_travel)
    RecyclerView recyclerView;

    private MyTravelContract.Presenter mPresenter;
    private AdapterMyTravel mAdapter;

    /**
     * Copied from the last successful reply; it starts true so the first load-more is allowed to
     * ask for a page.
     */
    private boolean mCanLoadMore;
    /**
     * Highest page currently shown, or 0 before any page has arrived, in which case a load-more
     * asks for page 1.
     */
    private int mCurrentPage;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_travel);

        ButterKnife.bind(this);

        mPresenter = new MyTravelPresenter(mBikeApplication, this);
        mCurrentPage = 0;
        mCanLoadMore = true;

        txtTitle.setText(R.string.my_travel);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1; the spinner is turned off by whichever
                // callback handles the reply.
                mPresenter.getTravelList(1);
            }
        });

        // The posted task runs 100 ms after onCreate returns, showing the spinner and fetching the
        // first page.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                mPresenter.getTravelList(1);
            }
        }, 100);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this, R.drawable.divider_w0_h10));
        mAdapter = new AdapterMyTravel(this);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setEnableLoadMore(true);
        // The header is inflated with no parent and is added on top of the order rows.
        mAdapter.setHeaderView(LayoutInflater.from(MyTravelActivity.this).inflate(R.layout.layout_travel_list_head, null));
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check runs in a posted Runnable, so mCanLoadMore and mCurrentPage are read
                // after the adapter's own callback has returned.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCanLoadMore) {
                            // For example, with mCurrentPage at 2 this asks for page 3, and a
                            // reply for page 3 then passes the mCurrentPage + 1 test and is
                            // appended.
                            mPresenter.getTravelList(mCurrentPage + 1);
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                });
            }
        });

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are assumed to hold Order items; isPendPay picks between the payment screen
                // and the trip detail screen, and either way the order goes in the "order" extra.
                Order order = mAdapter.getItem(position);
                if (order.isPendPay()) {//代付款
                    Intent intent = new Intent(MyTravelActivity.this, OrderPayActivity.class);
                    intent.putExtra("order", order);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MyTravelActivity.this, TravelDetailActivity.class);
                    intent.putExtra("order", order);
                    startActivity(intent);
                }

            }
        });

        RxBus.with(this).setEvent(3).onNext(new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                // The old rows are emptied first, so stale trips are not shown while page 1
                // reloads.
                mAdapter.setNewData(null);
                mPresenter.getTravelList(1);
            }
        }).create();
    }


    @Override
    public void onTravelListGetted(List<Order> travels, int page, boolean canLoadMore) {
        // The flag is updated even when the page below is ignored as out of order.
        mCanLoadMore = canLoadMore;
        if (page == 1) {
            swipeRefreshLayout.setRefreshing(false);
            mCurrentPage = 1;
            mAdapter.setNewData(travels);
        } else if (page == mCurrentPage + 1) {
            mCurrentPage = page;
            mAdapter.addData(travels);
            if (mCanLoadMore) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onTravelListGetFail(int page) {
        // A failure leaves mCurrentPage unchanged, so the next load-more asks for the same page
        // again; loadMoreComplete lets the adapter request it.
        if (page == 1) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @OnClick(R.id.img_back)
    public void finishActivity() {
        finish();
    }

}
