/*
 * Creates shared networking and JSON helpers once, when the class initializes: two OkHttp clients
 * that differ only in timeouts, a Gson, a SecureRandom, a lock object and a volatile cache slot,
 * all static.
 */
package app.analytics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public abstract class NetworkConfig {
    public static volatile String cachedValue;
    public static final CatalogApi instance = new CatalogApi();
    public static final OkHttpClient defaultClient;
    public static final OkHttpClient shortTimeoutClient;
    public static final Gson gson;
    public static final SecureRandom secureRandom;
    public static final Object lock;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(30L, unit);
        builder.readTimeout(60L, unit);
        builder.writeTimeout(30L, unit);
        defaultClient = new OkHttpClient(builder);
        OkHttpClient.Builder shortBuilder = new OkHttpClient.Builder();
        shortBuilder.connectTimeout(20L, unit);
        shortBuilder.readTimeout(20L, unit);
        shortBuilder.writeTimeout(20L, unit);
        // callTimeout bounds the whole call, so a request can fail at 30 s even when each phase
        // stays within its 20 s limit.
        shortBuilder.callTimeout(30L, unit);
        shortTimeoutClient = new OkHttpClient(shortBuilder);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        gson = gsonBuilder.create();
        secureRandom = new SecureRandom();
        lock = new Object();
    }
}
