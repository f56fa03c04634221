/*
 * Pairs a cache reader and a JSON preference writer with a shared OkHttp client and a fixed base
 * URL.
 */
package app.debug

import app.cache.ForwardingLambda
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class ImageHttpConfig(
    val readCache: ForwardingLambda,
    val writeCache: JsonPreferenceWriter,
) {
    /**
     * Connect and read are each capped at 10 seconds, and callTimeout bounds the whole call, so a
     * slow connect followed by a slow read still fails after 15 seconds.
     */
    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .callTimeout(15, TimeUnit.SECONDS)
        .build()
    val baseUrl: HttpUrl = "https://img.streamapp.example/streamapp-android/app/android/releases/".toHttpUrl()
}
