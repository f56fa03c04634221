/*
 * Holds two unrelated helpers. The first turns a PlaybackRequest into one space-separated string
 * of coarse fields. The second looks up the height of the line that holds a text offset.
 */
package com.melrelio.app.ui.player

import androidx.compose.ui.text.TextLayoutResult
import com.melrelio.app.service.PlaybackRequest
import java.net.URI
import java.security.MessageDigest

/**
 * Describes a request without exposing its URL or header values: the resource is hashed
 * and only header presence is reported.
 */
fun buildCacheKey(request: PlaybackRequest): String
{
    // An unparsable URL gets scheme "other" and is hashed whole.
    val parsed_uri = runCatching { URI(request.url) }.getOrNull()
    val protocol: String
    val remote_resource: String

    if (parsed_uri == null)
    {
        protocol = "other"
        remote_resource = request.url
    }
    else
    {
        val scheme_lower = parsed_uri.scheme?.lowercase().orEmpty()
        val allowed = setOf("http", "https", "content", "file", "smb", "rtsp", "ftp", "ftps")
        protocol = if (scheme_lower in allowed) scheme_lower else "other"
        val auth_port = parsed_uri.port
        val authority = "${parsed_uri.host}:$auth_port"
        remote_resource = "${parsed_uri.scheme}://$authority${parsed_uri.rawPath}"
    }

    val digest = MessageDigest.getInstance("SHA-256")
    val resource_hash_bytes = digest.digest(remote_resource.toByteArray(Charsets.UTF_8))
    // Lowercase hex, 64 characters for SHA-256.
    val resource_hash = resource_hash_bytes.joinToString(separator = "") { byte -> "%02x".format(byte) }
    // Names are lowercased into a set, so Cookie and cookie count once.
    val header_names_lower = request.headers.keys.map { it.lowercase() }.toSet()
    // The match is case-sensitive, so "get" falls into "other".
    val method_bucket = request.httpMethod.takeIf { it in setOf("GET", "POST", "HEAD") } ?: "other"

    return "scheme=$protocol resource=$resource_hash method=$method_bucket" +
        " timeout_ms=${request.timeout}" +
        " header_count=${header_names_lower.size}" +
        " auth_header=${header_names_lower.contains("authorization")}" +
        " cookie_header=${header_names_lower.contains("cookie")}" +
        " ua_header=${header_names_lower.contains("user-agent")}" +
        " referer_header=${header_names_lower.contains("referer")}"
}

fun TextLayoutResult.getLineHeight(offset: Int): Float
{
    if (offset < 0) return 0f
    if (layoutInput.text.isEmpty()) return 0f

    // The line is clamped to the last one allowed by maxLines and to the last laid-out line. An
    // offset past that line's end, as in truncated text, yields 0.
    val line = multiParagraph.getLineForOffset(offset).coerceAtMost((multiParagraph.maxLines - 1)).coerceAtMost((multiParagraph.lineCount - 1))

    return if (offset > multiParagraph.getLineEnd(line, visibleEnd = false)) 0f else multiParagraph.getLineHeight(line)
}
