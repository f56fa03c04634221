/*
 * Serves either as a CompositionLocal default that must never run, or as a factory that builds an
 * HTTP client on every invocation. Only the kind number selects between the two.
 */
package app.compose.callbacks;

import androidx.compose.runtime.ComposerKt;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.functions.Function0;

/**
 * Function0 по {@code kind}:
 *
 * <ul>
 *   <li>0: default-провайдер CompositionLocal'a — бросает
 *       «Unexpected call to default provider».</li>
 *   <li>иначе: создаёт OkHttpClient с таймаутами подключения и чтения по 20 секунд.</li>
 * </ul>
 */
public final class HttpClientProvider implements Function0<Object> {
    public final int kind;

    public HttpClientProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                // Default-провайдер CompositionLocal'а
                ComposerKt.composeRuntimeError(
                        "Unexpected call to default provider");
                // KotlinNothingValueException is the Kotlin convention for code after a call typed
                // as returning Nothing, so control is not expected to get here.
                throw new KotlinNothingValueException();
            }
            default: {
                // OkHttpClient с timeouts
                okhttp3.OkHttpClient.Builder b = new okhttp3.OkHttpClient.Builder();
                // Only the connect and read timeouts are set, and all other settings keep OkHttp's
                // builder defaults.
                b.connectTimeout(20L, java.util.concurrent.TimeUnit.SECONDS);
                b.readTimeout(20L, java.util.concurrent.TimeUnit.SECONDS);
                // A new builder and client are made on every invocation, and nothing is cached
                // between calls.
                return new okhttp3.OkHttpClient(b);
            }
        }
    }
}
