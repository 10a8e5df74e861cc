/*
 * Shows the bike number of the order handed in by the intent and lets the presenter ring that
 * bike, with the presenter's answer written to the result line through onBikeFound. The presenter
 * is built in onCreate from the application and this view, and is unsubscribed in onDestroy, so
 * the two lifecycle methods bound its use.
 */
package com.lorvitix.solnotra.activity.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.contract.FindBikeContract;
import com.lorvitix.solnotra.presenter.FindBikePresenter;

/**
 * 寻车: rings the ordered bike and shows the server's answer.
 */
public class FindBikeActivity extends BaseActivity implements FindBikeContract.View {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_bike_sn)
    TextView txtBikeSn;
    @BindView(R.id.txt_find_result)
    TextView txtFindResult;

    private FindBikeContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_bike);
        ButterKnife.bind(this);
        txtTitle.setText(R.string.find_bike);
        // The order must travel in the intent under BikeControlActivity.ORDER; if it is absent,
        // order is null and the next line throws.
        Order order = getIntent().getParcelableExtra(BikeControlActivity.ORDER);
        // The bike id fills the format argument of bike_sn_colon_long.
        txtBikeSn.setText(String.format(getString(R.string.bike_sn_colon_long), order.getBid()));
        mPresenter = new FindBikePresenter(mBikeApplication, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @OnClick(R.id.img_back)
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.btn_find_bike)
    public void findBike() {
        // Each tap asks the presenter again; the debounced listener in the binding only drops taps
        // that land too close together.
        mPresenter.findBike();
    }

    @Override
    public void onBikeFound(String message) {
        // Each answer replaces the last, so only the latest result shows.
        txtFindResult.setText(message);
    }
}
