/*
 * Lets the user search for a place and hands the chosen one back to the caller. Typed text, once
 * it has stopped changing for 500 ms, becomes an AMap input-tips query scoped to the current city.
 * Results come back in onGetInputtips, are converted to Location objects and shown in the list.
 * Tapping one returns it with result code RESULT_ADDRESS under the LOCATION extra, and a clear
 * icon is shown only while the field has text.
 */
package com.lorvitix.solnotra.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.adapter.AdapterAddress;
import com.lorvitix.solnotra.bean.Location;
import com.lorvitix.solnotra.customView.DividerGridItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 搜索地址
 */
public class SearchAddressActivity extends BaseActivity implements Inputtips.InputtipsListener {
    /**
     * The caller must compare against this result code and read the chosen Location from this
     * extra key.
     */
    public final static int RESULT_ADDRESS = 0x78;
    public final static String LOCATION = "location";
    @BindView(R.id.editInput)
    EditText editInput;
    @BindView(R.id.imgClean)
    ImageView imgClean;
    @BindView(R.id.txtCurrentLocation)
    TextView txtCurrentLocation;
    @BindView(R.id.recyclerViewHistory)
    RecyclerView recyclerViewHistory;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private AdapterAddress mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        // Binding must follow setContentView; the @BindView fields stay null until here, and the
        // listeners below use them.
        ButterKnife.bind(this);

        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible exactly when the field is non-empty, e.g. "a" shows it
                // and "" hides it.
                if (s.toString().length() > 0) {
                    imgClean.setVisibility(View.VISIBLE);
                } else {
                    imgClean.setVisibility(View.GONE);
                }
            }
        });
        editInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Regaining focus recomputes the icon; losing focus leaves it as it was.
                if (hasFocus) {
                    if (editInput.getText().toString().length() > 0) {
                        imgClean.setVisibility(View.VISIBLE);
                    } else {
                        imgClean.setVisibility(View.GONE);
                    }
                }
            }
        });
        // textChanges emits the current text on subscribe, so an empty query goes out once at
        // start. Debounce forwards only the last value after 500 ms of quiet, so typing "abc"
        // quickly sends one query, and this callback runs on RxJava's computation scheduler, not
        // the main thread.
        RxTextView.textChanges(editInput).debounce(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                String newText = charSequence.toString().trim();
                // The city of the last known location limits the suggestions; getLocation() must
                // not return null by this point.
                InputtipsQuery inputquery = new InputtipsQuery(newText, mAppConfig.getLocation().getCity());
                Inputtips inputTips = new Inputtips(SearchAddressActivity.this, inputquery);
                // The activity itself receives the results, through onGetInputtips.
                inputTips.setInputtipsListener(SearchAddressActivity.this);
                inputTips.requestInputtipsAsyn();
            }
        });
        // Shows the current address so the user can see where the search is centred.
        txtCurrentLocation.setText(mAppConfig.getLocation().getSimpleAddress());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this, R.drawable.divider_w0_h1_color));
        mAdapter = new AdapterAddress();
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The caller reads it back with the LOCATION key.
                intent.putExtra(LOCATION, mAdapter.getItem(position));
                // The result is set before finish so the caller receives it in onActivityResult.
                setResult(RESULT_ADDRESS, intent);
                finish();
            }
        });
    }

    @OnClick(R.id.btnCancel)
    public void cancel() {
        finish();
    }

    @OnClick(R.id.imgClean)
    public void clean() {
        imgClean.setVisibility(View.GONE);
        // Emptying the field also fires afterTextChanged and, after the debounce, a new query with
        // empty text.
        editInput.setText("");
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Any other rCode clears the list; with rCode 1000 and a null tipList the list is set to
        // an empty one.
        if (rCode == 1000) {
            List<Location> locations = new ArrayList<>();
            if (tipList != null) {
                for (Tip tip : tipList) {
                    // A keyword or category tip has no point and is no place to move to.
                    if (tip.getPoint() == null) {
                        continue;
                    }
                    Location location = new Location();
                    location.setName(tip.getName());
                    location.setDistrict(tip.getDistrict());
                    location.setAddress(tip.getAddress());
                    location.setLatitude(tip.getPoint().getLatitude());
                    location.setLongitude(tip.getPoint().getLongitude());
                    locations.add(location);
                }
            }
            // setNewData replaces the whole list, so each query's results never mix with those of
            // an earlier one.
            mAdapter.setNewData(locations);
        } else {
            mAdapter.setNewData(null);
        }
    }
}
