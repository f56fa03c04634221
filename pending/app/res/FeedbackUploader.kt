package app.res

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

internal class FeedbackUploader(private val config: FeedbackConfig) {
    /**
     * Redirects are not followed, so a 3xx counts as a failure. callTimeout caps the whole call at
     * 2 minutes.
     */
    private val client = OkHttpClient.Builder()
        .followRedirects(false)
        .followSslRedirects(false)
        .connectTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(90, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .callTimeout(2, TimeUnit.MINUTES)
        .build()
}
