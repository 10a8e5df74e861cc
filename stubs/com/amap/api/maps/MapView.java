/*
 * Stand-in for the AMap map SDK's MapView (the map is a renderer that can't run here): a blank
 * view holding the stand-in AMap. The map counts as loaded once the view is first laid out, and
 * a tap on the view goes to the map's marker or map click listener.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {

    private final AMap mMap = new AMap(this);
    private boolean mLoaded;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        mMap.onDestroy();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!mLoaded) {
            mLoaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    mMap.onLoaded();
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mMap.onTap(event.getX(), event.getY());
        }
        return true;
    }
}
