/*
 * Stand-in for the AMap search SDK's Inputtips (search asks remote servers, which can't be had
 * here). It answers on the main looper with code 1000: no tips for an empty keyword or a city it
 * doesn't know, else three places named after the keyword, a little apart near the centre of the
 * city. It knows the cities the stand-in geocoder names ("City 39.9,116.4" is centred there).
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Inputtips {

    private static final Pattern CITY = Pattern.compile("City (-?\\d+\\.\\d),(-?\\d+\\.\\d)");

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery mQuery;
    private InputtipsListener mListener;

    public Inputtips(Context context, InputtipsQuery query) {
        mQuery = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        mListener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        Matcher city = CITY.matcher(mQuery.mCity == null ? "" : mQuery.mCity);
        if (!mQuery.mKeyword.isEmpty() && city.matches()) {
            double latitude = Double.parseDouble(city.group(1));
            double longitude = Double.parseDouble(city.group(2));
            for (int i = 1; i <= 3; i++) {
                LatLonPoint point = new LatLonPoint(latitude + 0.01 * i, longitude + 0.01 * i);
                tips.add(new Tip(mQuery.mKeyword + " " + i, mQuery.mCity,
                        String.format(Locale.US, "%.5f,%.5f", point.getLatitude(), point.getLongitude()), point));
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onGetInputtips(tips, 1000);
            }
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
