/*
 * Builds a new OkHttp client on each call, allowing 30 seconds to connect, 60 to read and 30 to
 * write before a call times out.
 */
package app.cloud.evvanor;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Function0<OkHttpClient> {
    @Override
    public OkHttpClient invoke() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit seconds = TimeUnit.SECONDS;
        builder.connectTimeout(30L, seconds);
        builder.readTimeout(60L, seconds);
        builder.writeTimeout(30L, seconds);
        return builder.build();
    }
}
