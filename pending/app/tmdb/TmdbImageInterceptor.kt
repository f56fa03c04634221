/*
 * Fetches TMDB images through OkHttp, following redirects by hand rather than leaving them to the
 * client. intercept checks the method, runs the URL through normalizeUrl, sends a fresh GET that
 * carries only image Accept headers and identity encoding, and returns the first response that is
 * not a redirect; each Location is resolved against the current URL and normalized again before
 * the next pass.
 */
package app.tmdb

import app.home.screen.HostPolicy
import com.melrelio.app.utils.HMLog
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class TmdbImageInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.method != "GET") throw IOException("TMDB images require GET")
        var currentUrl = normalizeUrl(request.url)
        repeat(6) { attempt ->
            if (chain.call().isCanceled()) throw IOException("Canceled")
            val requestToProceed = Request.Builder()
                .url(currentUrl)
                .header("Accept", "image/webp,image/*,*/*;q=0.8")
                .header("Accept-Encoding", "identity")
                .build()
            val response = try {
                chain.proceed(requestToProceed)
            } catch (error: IOException) {
                // 只记录 host、异常类型和异常信息（不输出 URL 的 path / query）。
                if (!chain.call().isCanceled()) {
                    HMLog.w("TMDBImage", "TMDB 图片加载失败 host=${currentUrl.host} error=${error.javaClass.simpleName}: ${error.message}")
                }
                throw error
            }
            // Six passes allow five redirects. A sixth redirect, or one without a resolvable
            // Location, closes the response and fails with an IOException.
            if (response.code !in REDIRECT_CODES) return response
            val location = response.header("Location")
            val redirectedUrl = location?.let(currentUrl::resolve)
            response.close()
            if (redirectedUrl == null || attempt == 5) {
                throw IOException("Invalid or excessive TMDB image redirects")
            }
            currentUrl = normalizeUrl(redirectedUrl)
        }
        throw IOException("Canceled")
    }

    companion object {
        internal val imageHosts = setOf("image.tmdb.org", "media.themoviedb.org")
        private val REDIRECT_CODES = setOf(301, 302, 303, 307, 308)

        fun normalizeUrl(url: HttpUrl): HttpUrl {
            if (!HostPolicy.isKnownHost(url.host) ||
                url.username.isNotEmpty() ||
                url.password.isNotEmpty() ||
                url.port != if (url.isHttps) 443 else 80
            ) {
                throw IOException("Unsupported TMDB image URL")
            }
            return url.newBuilder()
                .scheme("https")
                .port(443)
                .fragment(null)
                .build()
        }
    }
}
