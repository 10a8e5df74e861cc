/*
 * Stand-in for the Weibo SDK's WebpageObject (sharing: plain stand-in, shares nothing).
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {

    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;

    public void setThumbImage(Bitmap bitmap) {
    }
}
