/*
 * Builds shared networking objects once, at class load: two OkHttp clients with different
 * timeouts, a Gson that leaves HTML characters unescaped, one SecureRandom, and a lock object;
 * cachedValue is volatile and starts null. longHttpClient has the tighter limits: 20 seconds per
 * phase and 30 seconds for the whole call, against 30, 60 and 30 seconds with no overall deadline
 * for httpClient.
 */
package app.analytics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public abstract class NetworkConstants {
    public static volatile String cachedValue;
    public static final CatalogProxyClient companion = CatalogProxyClient.INSTANCE;
    public static final OkHttpClient httpClient;
    public static final OkHttpClient longHttpClient;
    public static final Gson gson;
    public static final SecureRandom secureRandom;
    public static final Object lock;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(30L, timeUnit);
        builder.readTimeout(60L, timeUnit);
        builder.writeTimeout(30L, timeUnit);
        // No callTimeout is set, so OkHttp's default of 0 leaves this client without a whole-call
        // deadline; a slow response can run on as long as each read arrives within 60 seconds.
        httpClient = builder.build();
        OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
        TimeUnit timeUnit2 = TimeUnit.SECONDS;
        builder2.connectTimeout(20L, timeUnit2);
        builder2.readTimeout(20L, timeUnit2);
        builder2.writeTimeout(20L, timeUnit2);
        // The call timeout covers DNS, connecting, writing and reading together, so a response
        // that arrives slowly but within 20 seconds per read still fails at 30 seconds overall.
        builder2.callTimeout(30L, timeUnit2);
        longHttpClient = builder2.build();
        // With HTML escaping off, characters such as <, > and & are written literally instead of
        // as unicode escapes.
        gson = new GsonBuilder().disableHtmlEscaping().create();
        secureRandom = new SecureRandom();
        lock = new Object();
    }
}
