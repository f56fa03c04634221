/*
 * Supplies an object chosen by kind when invoked: kind 0 builds an OkHttpClient, and any other
 * kind returns ProduceKt.a().
 */
package scraper;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.channels.ProduceKt;

import okhttp3.OkHttpClient;
import okhttp3.OkHttpClient$Builder;

public final class ClientProvider implements Function0 {
    public final int kind;

    public ClientProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kind 0 builds a new client on every invoke, so a caller that wants one shared client
        // must keep the result.
        switch (this.kind) {
            case 0:
                OkHttpClient$Builder builder = new OkHttpClient$Builder();
                TimeUnit unit = TimeUnit.SECONDS;
                // Connect and read timeouts are ten seconds each, and redirects are followed.
                builder.connectTimeout(10L, unit);
                builder.readTimeout(10L, unit);
                builder.followRedirects(true);
                return new OkHttpClient(builder);
            default:
                return ProduceKt.a();
        }
    }

}
