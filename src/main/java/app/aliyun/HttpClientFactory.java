/*
 * Builds a new OkHttpClient each time it is invoked, with connect and read timeouts both set to 30
 * seconds; other settings keep the builder defaults.
 */
package app.aliyun;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Function0 {
    @Override
    public final Object invoke() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(30L, timeUnit);
        builder.readTimeout(30L, timeUnit);
        return new OkHttpClient(builder);
    }
}
