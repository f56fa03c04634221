/*
 * Builds an OkHttpClient that takes its TLS socket factory and hostname check from the scraper's
 * own ScraperTrustManager and ScraperHostnameVerifier, with fixed timeouts.
 */
package app.library.scan

import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import okhttp3.OkHttpClient

/** Builds the scraper's client with its own trust manager, hostname verifier and fixed timeouts. */
internal class TrustAllHttpClientFactory : (() -> OkHttpClient) {
    override fun invoke(): OkHttpClient {
        // The same trust manager instance initialises the SSL context and is passed to the
        // builder, so OkHttp and the socket factory agree on it.
        val trustManager = ScraperTrustManager()
        val ssl = SSLContext.getInstance("TLS").apply {
            init(null, arrayOf(trustManager), java.security.SecureRandom())
        }
        return OkHttpClient.Builder()
            .sslSocketFactory(ssl.socketFactory, trustManager)
            .hostnameVerifier(ScraperHostnameVerifier())
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .callTimeout(30, TimeUnit.SECONDS)
            .build()
    }
}
