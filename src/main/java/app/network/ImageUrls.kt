/*
 * Helpers for image URLs and resource lookup. TMDB host checks rely on the interceptor's host set,
 * and the other two functions resolve a string resource and a value from parallel arrays.
 */
package app.network

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import com.google.android.gms.common.internal.Preconditions
import okhttp3.HttpUrl

object ImageUrls {
    @JvmStatic
    fun upgradeToHttps(url: HttpUrl): HttpUrl {
        // URLs with another host, embedded credentials, or a port that is not default for their
        // scheme come back unchanged. For example, http on port 80 becomes https on 443, while
        // http on 8080 stays as it is.
        if (!isTmdbHost(url.host) || !url.username.isEmpty() || !url.password.isEmpty()) return url
        if (url.port != if (url.isHttps) 443 else 80) return url
        return url.newBuilder().scheme("https").port(443).fragment(null).build()
    }

    @JvmStatic
    fun isTmdbHost(host: String): Boolean {
        // Matching is exact after lowercasing, so subdomains of the listed hosts do not match.
        return host.lowercase() in TmdbImageInterceptor.TMDB_IMAGE_HOSTS
    }

    @JvmStatic
    fun readGoogleAppId(context: Context, fallback: String?): String? {
        val resources = Preconditions.checkNotNull(context).resources
        // A null or empty fallback makes the lookup use the app's own package.
        val identifier = resources.getIdentifier(
            "google_app_id",
            "string",
            if (TextUtils.isEmpty(fallback)) context.packageName else fallback
        )
        // getIdentifier returns 0 when no such resource exists.
        if (identifier == 0) return null
        return try {
            resources.getString(identifier)
        } catch (_: Resources.NotFoundException) {
            null
        }
    }

    @JvmStatic
    fun findMappedValue(value: String?, keys: Array<String?>, values: Array<String?>): String? {
        // Pairs are read only up to the shorter array, and the first match wins. For value "b",
        // keys [a, b] and values [x, y], the result is y.
        for (index in 0 until minOf(keys.size, values.size)) {
            if (value == null && keys[index] == null) return values[index]
            if (value != null && value == keys[index]) return values[index]
        }
        return null
    }
}
