/*
 * Stores user, location and config objects as Gson JSON strings under fixed keys in the default
 * SharedPreferences, and records whether the leading page was dismissed. Every setter writes
 * synchronously with commit(), and a null argument overwrites the entry with an empty string
 * rather than removing it. The getters parse the string back and swallow any parse exception. As a
 * result, getUser and getConfig may return null, while getLocation always returns an object.
 */
package com.lorvitix.solnotra.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorvitix.solnotra.bean.Config;
import com.lorvitix.solnotra.bean.Location;
import com.lorvitix.solnotra.bean.User;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SharedPreferencesUtil {

    private static final String USER = "user";
    private static final String LOCATION = "location";
    private static final String CONFIG = "config";
    private static final String LEADING_PAGE = "leading_page";

    /**
     * Raising this value makes isShowLeadingPage true again for anyone who stored the older value;
     * the read default of 0 means the page was never hidden.
     */
    private static final int LEADING_PAGE_VERSION = 1;

    public static void setUser(Context context, User user) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        if (user != null) {
            String userStr = GsonUtil.getGson().toJson(user);
            editor.putString(USER, userStr);
            // commit() blocks the calling thread until the write is persisted.
            editor.commit();
        } else {
            editor.putString(USER, "");
            editor.commit();
        }
    }

    public static User getUser(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String userStr = sp.getString(USER, "");
        // The TypeToken supplies the target type for Gson; for this non-generic class it matches
        // User.class.
        Type type = new TypeToken<User>() {
        }.getType();
        User user = null;
        try {
            user = GsonUtil.getGson().fromJson(userStr, type);
        } catch (Exception e) {
        }
        return user;
    }

    public static void setLocation(Context context, Location location) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        if (location != null) {
            String locationStr = GsonUtil.getGson().toJson(location);
            editor.putString(LOCATION, locationStr);
            editor.commit();
        } else {
            editor.putString(LOCATION, "");
            editor.commit();
        }
    }

    public static Location getLocation(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String locationStr = sp.getString(LOCATION, "");
        Type type = new TypeToken<Location>() {
        }.getType();
        Location location = null;
        try {
            location = GsonUtil.getGson().fromJson(locationStr, type);
        } catch (Exception e) {
        }
        // Unlike getUser and getConfig, this never returns null; a missing or unparsable entry
        // yields a fresh Location.
        if (location == null) {
            return new Location();
        } else {
            return location;
        }
    }

    public static void setConfig(Context context, Config config) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        if (config != null) {
            String configStr = GsonUtil.getGson().toJson(config);
            editor.putString(CONFIG, configStr);
            editor.commit();
        } else {
            editor.putString(CONFIG, "");
            editor.commit();
        }
    }

    public static Config getConfig(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String configStr = sp.getString(CONFIG, "");
        Type type = new TypeToken<Config>() {
        }.getType();
        Config config = null;
        try {
            config = GsonUtil.getGson().fromJson(configStr, type);
        } catch (Exception e) {
        }
        // May be null when the entry is absent or fails to parse.
        return config;
    }

    public static void hideLeadingPage(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        // Stores the current version so isShowLeadingPage returns false until LEADING_PAGE_VERSION
        // changes.
        editor.putInt(LEADING_PAGE, LEADING_PAGE_VERSION);
        editor.commit();
    }

    public static boolean isShowLeadingPage(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int version = sp.getInt(LEADING_PAGE, 0);
        // With version 1, a stored 0 (never hidden) gives true and a stored 1 gives false.
        return version != LEADING_PAGE_VERSION;
    }

}
