package com.lorvitix.solnotra.model;

import com.lorvitix.solnotra.util.GsonUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the BikeServer client. The server address is the system property "solnotra.server"
 * (for example http://127.0.0.1:8080/), set by the start command and by tests; the client is
 * rebuilt when it changes.
 */
public class ServerFactory {

    public static final String SERVER_PROPERTY = "solnotra.server";

    private static String sBaseUrl;
    private static BikeServer sBikeServer;

    public static synchronized BikeServer getBikeServer() {
        String baseUrl = System.getProperty(SERVER_PROPERTY, "http://localhost:8080/");
        if (sBikeServer == null || !baseUrl.equals(sBaseUrl)) {
            sBikeServer = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(GsonUtil.getGson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(BikeServer.class);
            sBaseUrl = baseUrl;
        }
        return sBikeServer;
    }
}
