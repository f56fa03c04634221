/*
 * Builds a new OkHttp client on each call, with 20-second connect and read timeouts and default
 * settings otherwise. Callers that want one shared client must keep the result.
 */
package app.home;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final OkHttpClient invoke() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20L, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
        return new OkHttpClient(builder);
    }
}
