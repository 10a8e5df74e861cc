package com.lorvitix.solnotra.activity.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.contract.FindBikeContract;
import com.lorvitix.solnotra.presenter.FindBikePresenter;

/**
 * 寻车: rings the ordered bike and shows the server's answer.
 */
public class FindBikeActivity extends BaseActivity implements FindBikeContract.View, View.OnClickListener {

    private TextView txtFindResult;

    private FindBikeContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_bike);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.find_bike);
        Order order = getIntent().getParcelableExtra(BikeControlActivity.ORDER);
        ((TextView) findViewById(R.id.txt_bike_sn)).setText(String.format(getString(R.string.bike_sn_colon_long), order.getBid()));
        txtFindResult = (TextView) findViewById(R.id.txt_find_result);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_find_bike).setOnClickListener(this);
        mPresenter = new FindBikePresenter(mBikeApplication, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_find_bike) {
            mPresenter.findBike();
        } else {
            finish();
        }
    }

    @Override
    public void onBikeFound(String message) {
        txtFindResult.setText(message);
    }
}
