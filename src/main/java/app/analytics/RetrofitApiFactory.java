package app.analytics;

import app.media.VersionApi;

import kotlin.jvm.functions.Function0;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitApiFactory implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Retrofit requires the base URL to end in a slash. ApiHolder's lazy makes this run once.
        // The melrelio.version.api_url property points the version check at another server.
        return new Retrofit.Builder().baseUrl(System.getProperty("melrelio.version.api_url", "https://www.sampleapp.example/")).addConverterFactory(GsonConverterFactory.create()).build().create(VersionApi.class);
    }
}
