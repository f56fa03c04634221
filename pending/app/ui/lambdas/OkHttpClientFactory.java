/*
 * Supplies either null or a newly configured OkHttpClient, chosen by kind. Any kind other than 0
 * builds a fresh client from its own builder on every call, so clients are not shared between
 * calls.
 */
package app.ui.lambdas;

import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProviderKt;

import com.melrelio.app.service.scraper.NativeScraperHttpHelper;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Function0 {
    public final int kind;

    public OkHttpClientFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                int floatGuard = TextContextMenuProviderKt.a;
                return null;
            }

            default: {
                Lazy lazy = NativeScraperHttpHelper.lazyClient;
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                TimeUnit unit = TimeUnit.SECONDS;
                // Connect, read and write each time out after 20 seconds, while callTimeout bounds
                // the whole call at 30 seconds. A call that spends 15 s connecting and then reads
                // slowly is therefore still cut off at 30 s in total.
                builder.connectTimeout(20L, unit);
                builder.readTimeout(20L, unit);
                builder.writeTimeout(20L, unit);
                builder.callTimeout(30L, unit);
                return new OkHttpClient(builder);
            }
        }
    }
}
