/*
 * Stand-in for the Weibo SDK's AuthInfo (sign-in: plain stand-in): the app's key, redirect and
 * scope, which nothing here reads.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
