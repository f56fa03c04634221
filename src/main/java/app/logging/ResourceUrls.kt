/*
 * Builds the server's base URL once from the connection config and derives request and entry URLs
 * from it. resolvePath appends a logical directory path to baseUrl. A non-blank next-page
 * reference, like every href WebDavParser passes in, goes through resolveHref, which keeps results
 * on the base server and drops fragments.
 */
package app.logging

import java.util.Locale
import okhttp3.HttpUrl

/** Builds validated resource URLs for the configured server. */
class ResourceUrls(config: WebdavConnectConfig) {
    /**
     * Built when the object is constructed, so a bad scheme or a non-numeric port makes the
     * constructor throw; a null or blank port leaves OkHttp's default port for the scheme.
     */
    val baseUrl: HttpUrl = HttpUrl.Builder()
        .scheme(config.scheme.trim().lowercase(Locale.ROOT))
        .host(config.host.trim())
        .also { builder ->
            config.port?.trim()?.takeIf { it.isNotEmpty() }?.let { builder.port(it.toInt()) }
        }
        .addEncodedPathSegments(
            Regex("").replace((config.basePath ?: "").trim().trimStart('/'), "%25")
        )
        .build()

    fun resolvePath(path: String, nextPageDirectory: String?): HttpUrl {
        val normalizedPath = path.trimStart('/').trimEnd('/')
        val configuredDirectory = Regex("")
            .replace(normalizedPath, "%25")
            .let { encoded ->
                if (encoded.isEmpty()) baseUrl
                else baseUrl.withTrailingSlash().newBuilder()
                    .addEncodedPathSegments(encoded)
                    .build()
            }
        // A next-page reference is resolved against the configured directory, so it gets the same
        // origin checks as any href.
        return nextPageDirectory
            ?.takeIf { it.isNotBlank() }
            ?.let { resolveHref(configuredDirectory, it) }
            ?: configuredDirectory
    }

    fun resolveHref(base: HttpUrl, href: String): HttpUrl {
        val resolved = base.resolve(href.trim())
            ?: throw DiagnosticIOException(
                "Invalid WebDAV resource reference",
                "invalid_href",
            )
        val crossesOrigin = base.host != resolved.host ||
            (base.scheme != resolved.scheme || base.port != resolved.port) &&
            (base.scheme != "http" || resolved.scheme != "https" || resolved.port != base.port && resolved.port != 443) ||
            resolved.username.isNotEmpty() ||
            resolved.password.isNotEmpty()
        if (crossesOrigin) throw DiagnosticIOException(
            "WebDAV resource points to a different server",
            "foreign_href",
        )
        return resolved.newBuilder().fragment(null).build()
    }
}
