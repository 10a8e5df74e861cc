/*
 * Stand-in for the Weibo SDK's ImageObject (sharing: plain stand-in, shares nothing).
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    public void setImageObject(Bitmap bitmap) {
    }
}
