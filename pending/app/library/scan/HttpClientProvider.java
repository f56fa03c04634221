/*
 * Supplies an OkHttpClient on demand, chosen by the kind fixed at construction; kind 0 builds a
 * fresh client on every call and any other kind returns null.
 */
package app.library.scan;

import androidx.compose.foundation.text.BasicText_androidKt;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;
import okhttp3.OkHttpClient$Builder;

public final class HttpClientProvider implements Function0 {
    public final int kind;

    public HttpClientProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    // Each call makes a new builder and client, so callers that want to share
                    // connection pools must keep the returned instance; timeouts are 10 seconds
                    // for connect and for read, and redirects are followed.
                    OkHttpClient$Builder builder = new OkHttpClient$Builder();
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    builder.connectTimeout(10L, timeUnit);
                    builder.readTimeout(10L, timeUnit);
                    builder.followRedirects(true);
                    return new OkHttpClient(builder);
                }
            default:
                {
                    int value = BasicText_androidKt.a;
                    return null;
                }
        }
    }
}
