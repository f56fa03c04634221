/*
 * Builds a one-line log description of a PlaybackRequest without exposing its URL. Scheme and
 * method are cut down to fixed allowlists, the resource is hashed, and headers are reported only
 * by count and by whether four names are present. The abstract base derives hashCode from
 * toString, which returns the subclass's simple name.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.service.PlaybackRequest
import java.net.URI
import java.security.MessageDigest
import java.util.Locale

abstract class RequestSummary {
    override fun hashCode(): Int = toString().hashCode()

    override fun toString(): String = this::class.simpleName!!

    companion object {
        @JvmStatic
        fun describeRequest(request: PlaybackRequest): String {
            // An unparseable URL gives null here, so the scheme becomes other and the raw string
            // is hashed.
            val uri = runCatching { URI(request.url) }.getOrNull()
            val scheme = uri?.scheme?.lowercase(Locale.ROOT)
                ?.takeIf { it in allowedSchemes } ?: "other"
            val resourceKey = if (uri == null) {
                request.url
            } else {
                "${uri.scheme}://${uri.host}:${uri.port}${uri.rawPath}"
            }
            val digest = MessageDigest.getInstance("SHA-256")
                .digest(resourceKey.toByteArray())
                .joinToString("") { "%02x".format(it) }
            // Lowercasing merges Cookie and cookie into one counted name.
            val headerNames = request.headers.keys
                .map { name -> name.lowercase(Locale.ROOT) }
                .toSet()
            // The match is case-sensitive, so get is reported as other.
            val method = request.httpMethod.takeIf { it in allowedMethods } ?: "other"
            return StringBuilder("scheme=").append(scheme).append(" resource=").append(digest).append(" method=")
                .append(method)
                .append(" timeout_ms=").append(request.timeout)
                .append(" header_count=").append(headerNames.size)
                .append(" auth_header=").append("authorization" in headerNames)
                .append(" cookie_header=").append("cookie" in headerNames)
                .append(" ua_header=").append("user-agent" in headerNames)
                .append(" referer_header=").append("referer" in headerNames)
                .toString()
        }

        private val allowedSchemes = setOf("http", "https", "content", "file", "smb", "rtsp", "ftp", "ftps")
        private val allowedMethods = setOf("GET", "POST", "HEAD")
    }
}
