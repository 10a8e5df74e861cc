/*
 * Object exposed to WebView JavaScript whose single method opens DepositReturnOutOfTimeActivity
 * from the stored context.
 */
package com.lorvitix.solnotra.webview;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.lorvitix.solnotra.activity.other.DepositReturnOutOfTimeActivity;

public class WebviewInterface {
    
    private Context mContext;

    public WebviewInterface(Context context) {
        this.mContext = context;
    }

    /**
     * The annotation makes this method callable from page script; WebView invokes such methods on
     * a background thread.
     */
    @JavascriptInterface
    public void showDepositReturnIssue() {
        mContext.startActivity(new Intent(mContext, DepositReturnOutOfTimeActivity.class));
    }
}
