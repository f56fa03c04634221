/*
 * A Function0 whose kind 0 builds an OkHttpClient with 30-second connect and read timeouts, while
 * other kinds return null.
 */
package app.util;

import androidx.compose.runtime.tooling.CompositionErrorContextKt;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Function0 {
	public final int kind;

	public HttpClientFactory(int kind) {
		this.kind = kind;
	}

	@Override
	public final Object invoke() {
		switch (kind) {
			case 0:
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				TimeUnit timeUnit = TimeUnit.SECONDS;
				builder.connectTimeout(30L, timeUnit);
				builder.readTimeout(30L, timeUnit);
				// Only connect and read timeouts are changed; all other settings keep the
				// builder's defaults.
				return new OkHttpClient(builder);
			default:
				// Reads the static field only for its side effect of loading the class
				int ignored = CompositionErrorContextKt.a;
				return null;
		}
	}
}
