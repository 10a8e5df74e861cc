/*
 * Saves and restores a Weibo access token in the private preferences file "weibo_token". Writing
 * keeps only the token string, and reading builds a new Oauth2AccessToken from that string.
 */
package com.lorvitix.solnotra.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token between shares; null when none was saved.
 */
public class AccessTokenKeeper {

    private static final String PREFERENCES_NAME = "weibo_token";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // commit writes at once rather than in the background, so a readAccessToken call that
        // follows sees the new token.
        pref.edit().putString(KEY_ACCESS_TOKEN, token.getToken()).commit();
    }

    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String token = pref.getString(KEY_ACCESS_TOKEN, null);
        return token == null ? null : new Oauth2AccessToken(token);
    }
}
