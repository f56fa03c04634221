package com.melrelio.app.ui.player

import com.melrelio.app.service.PlaybackRequest
import java.net.URI
import java.util.Locale

object BluRayIsoPlayback {
    private const val PREFIX = "bdstream://"
    const val READ_ERROR_PROPERTY = "metadata/by-key/melrelio-bluray-read-error"

    fun inputUrl(originalRequest: String, openedUrl: String): String {
        return if (isIso(originalRequest)) {
            PREFIX + originalUrl(openedUrl)
        } else {
            openedUrl
        }
    }

    /**
     * True only when both tokens are equal and non-null, so an error carrying no token never
     * counts as current.
     */
    fun isCurrentReadError(activeToken: String?, errorToken: String?): Boolean {
        return activeToken != null && activeToken == errorToken
    }

    // Only URI-like file names are reduced to their path before the extension check
    fun isIso(url: String, fileName: String? = null): Boolean =
        isWrapped(url) || isIsoFile(
            fileName?.let {
                if (it.contains("://") || it.startsWith("content:") || it.startsWith("file:")) it.isoPath() else it
            }
        ) || isIsoFile(url.isoPath())

    fun isWrapped(url: String): Boolean = url.startsWith(PREFIX)

    fun nativeInputUrl(originalRequest: String, openedUrl: String, token: String?): String {
        if (!isIso(originalRequest)) return openedUrl
        // Throws IllegalArgumentException unless the token is exactly 32 lowercase hex characters;
        // a null token fails too.
        require(token.orEmpty().matches(Regex("[a-f0-9]{32}")))
        return "$PREFIX$token/${originalUrl(openedUrl)}"
    }

    fun originalUrl(url: String): String = if (isWrapped(url)) url.removePrefix(PREFIX) else url

    fun request(request: PlaybackRequest, fileName: String? = null): PlaybackRequest {
        // An already wrapped URL is returned unchanged, so calling this twice never doubles the
        // prefix.
        if (isWrapped(request.url) || !isIso(request.url, fileName)) return request
        return request.copy(url = PREFIX + request.url)
    }

    private fun isIsoFile(value: String?): Boolean = value?.trim()
        ?.lowercase(Locale.ROOT)
        ?.endsWith(".iso") == true

    /**
     * Falls back to cutting off the query and fragment when the string is not a valid URI or has
     * no path. For example, "a b.iso?x=1" fails to parse because of the space and yields "a
     * b.iso".
     */
    private fun String.isoPath(): String = runCatching { URI(trim()).path }
        .getOrNull() ?: substringBefore('?').substringBefore('#')
}
