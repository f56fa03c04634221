/*
 * Bundles the release cache reader and writer with one shared OkHttp client and a fixed base URL
 * for release requests.
 */
package app.settings.actions

import app.cache.ForwardingLambda
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class UpdateClient(
    val readCache: ForwardingLambda,
    val writeCache: PreferenceWriter
) {
    /**
     * Each stage gets 10 seconds, but the whole call is capped at 15.
     */
    val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .callTimeout(15, TimeUnit.SECONDS)
        .build()

    val baseUrl = System.getProperty("melrelio.release_notes.url", "https://downloads.example/app/android/releases/").toHttpUrl()
}
