package com.lorvitix.solnotra.util;

import com.google.gson.Gson;

/**
 * The one Gson instance used for requests and stored values.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
