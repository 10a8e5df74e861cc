/*
 * Stand-in for the Weibo SDK's Oauth2AccessToken (sign-in: plain stand-in): a Weibo access token.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {

    private final String mToken;

    public Oauth2AccessToken(String token) {
        mToken = token;
    }

    /** The token in a sign-in answer. */
    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        return new Oauth2AccessToken(bundle.getString("access_token"));
    }

    public String getToken() {
        return mToken;
    }
}
