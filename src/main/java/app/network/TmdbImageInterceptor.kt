/*
 * Restricts OkHttp image requests to GET on TMDB image hosts. Each hop is forced to https on port
 * 443, and redirects are followed manually, at most 5, with every target checked again.
 * Non-redirect responses, including error statuses, are returned to the caller unchanged.
 */
package app.network

import com.melrelio.app.utils.HMLog
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class TmdbImageInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.method != "GET") throw IOException("TMDB images require GET")

        var currentUrl = requireTmdbHttps(request.url)
        var redirects = 0
        // Redirects are followed by hand so that every hop stays on a TMDB image host.
        while (!chain.call().isCanceled()) {
            // Only the URL is taken from the incoming request, so just these two headers are sent.
            // Identity encoding asks the server for an uncompressed body.
            val requestBuilder = Request.Builder()
                .url(currentUrl)
                .header("Accept", "image/webp,image/*,*/*;q=0.8")
                .header("Accept-Encoding", "identity")

            val response = try {
                chain.proceed(requestBuilder.build())
            } catch (e: IOException) {
                if (!chain.call().isCanceled()) {
                    // Failures on a canceled call are rethrown without being logged.
                    HMLog.w("TMDBImage", "TMDB 图片加载失败 host=${currentUrl.host} error=${e.javaClass.simpleName}: ${e.message}")
                }
                throw e
            }

            // Any status outside the five redirect codes ends the loop. A 303 is treated like the
            // others and keeps GET.
            if (response.code !in TMDB_IMAGE_REDIRECT_CODES) return response

            val location = response.header("Location")
            val redirectUrl = location?.let(currentUrl::resolve)
            // The redirect response is closed before the next hop so its connection is released.
            response.close()

            // The counter passes 0 through 4, so five redirects are followed and a sixth throws. A
            // missing or unresolvable Location also throws.
            if (redirectUrl == null || redirects >= 5) {
                throw IOException("Invalid or excessive TMDB image redirects")
            }
            currentUrl = requireTmdbHttps(redirectUrl)
            redirects++
        }
        throw IOException("Canceled")
    }

    companion object {
        @JvmField
        val TMDB_IMAGE_HOSTS: Set<String> = setOf("image.tmdb.org", "media.themoviedb.org")

        @JvmField
        val TMDB_IMAGE_REDIRECT_CODES: Set<Int> = setOf(301, 302, 303, 307, 308)

        @JvmField
        val ALLOWED_HOSTS: Set<String> = TMDB_IMAGE_HOSTS

        @JvmStatic
        fun requireTmdbHttps(url: HttpUrl): HttpUrl {
            // This applies the same rules as upgradeToHttps, but a rejected URL throws instead of
            // passing through unchanged.
            if (!ImageUrls.isTmdbHost(url.host)
                || !url.username.isEmpty()
                || !url.password.isEmpty()
                || url.port != if (url.isHttps) 443 else 80
            ) {
                throw IOException("Unsupported TMDB image URL")
            }
            return url.newBuilder().scheme("https").port(443).fragment(null).build()
        }
    }
}
