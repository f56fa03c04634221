/*
 * Builds a new OkHttpClient on every call, with ten-second connect and read timeouts and redirect
 * following turned on. All other settings keep the builder's defaults.
 */
package app.room.flow;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(10L, timeUnit);
        builder.readTimeout(10L, timeUnit);
        builder.followRedirects(true);
        return new OkHttpClient(builder);
    }
}
