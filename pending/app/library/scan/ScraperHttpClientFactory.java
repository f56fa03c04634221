/*
 * Builds a new OkHttpClient on each call with 20-second connect, read and write timeouts and a
 * 30-second limit on the whole call.
 */
package app.library.scan;

import com.melrelio.app.service.scraper.NativeScraperHttpHelper;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;
import okhttp3.OkHttpClient$Builder;

public final class ScraperHttpClientFactory implements Function0 {
    @Override
    public final Object invoke() {
        Lazy lazy = NativeScraperHttpHelper.lazyClient;
        OkHttpClient$Builder builder = new OkHttpClient$Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(20L, timeUnit);
        builder.readTimeout(20L, timeUnit);
        builder.writeTimeout(20L, timeUnit);
        // The call timeout spans the full request, from connect through reading the body, so one
        // call ends after 30 seconds even when each phase stays under 20.
        builder.callTimeout(30L, timeUnit);
        return new OkHttpClient(builder);
    }
}
