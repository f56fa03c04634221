/*
 * Function0 whose kind picks the result: kind 0 builds a new Retrofit client for
 * PlatformVersionApi on every call, and any other kind returns the current monotonic time in
 * milliseconds.
 */
package app.analytics;

import kotlin.jvm.functions.Function0;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.data.model.PlatformVersionApi;

public final class ServiceFactory implements Function0 {
    public final int kind;

    public ServiceFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new Retrofit.Builder().baseUrl("https://www.app-service.example/").addConverterFactory(GsonConverterFactory.create()).build().create(PlatformVersionApi.class);
            default:
                // Example: 5,000,000,000 ns gives 5000 ms.
                return Long.valueOf(System.nanoTime() / 1000000);
        }
    }
}
