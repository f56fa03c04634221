/*
 * Builds log-ready text: describeRequest reduces a playback request to fixed fields, hashing the
 * address and reporting only whether selected headers exist, while getLineHeight measures one
 * laid-out text line.
 */
package com.melrelio.app.ui.player

import androidx.compose.ui.text.TextLayoutResult
import com.melrelio.app.service.PlaybackRequest
import java.net.URI
import java.security.MessageDigest

internal object PlaybackRequestSummary {
    private val allowedSchemes = setOf("http", "https", "content", "file", "smb", "rtsp", "ftp", "ftps")
    private val allowedMethods = setOf("GET", "POST", "HEAD")

    fun describeRequest(request: PlaybackRequest): String {
        val resolved = runCatching { URI(request.url) }.getOrNull()
        val scheme = resolved?.scheme?.lowercase()?.takeIf { it in allowedSchemes } ?: "other"
        // 只对不含 query/fragment 的地址取哈希
        val resource = resolved?.let { "${it.scheme}://${it.host}:${it.port}${it.rawPath}" } ?: request.url
        val resourceId = MessageDigest.getInstance("SHA-256").digest(resource.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
        // Header names are lowercased into a set, so Cookie and cookie count once in header_count.
        val headers = request.headers.keys.map { it.lowercase() }.toSet()
        // The method is matched case-sensitively, so lowercase get is reported as other.
        val method = request.httpMethod.takeIf { it in allowedMethods } ?: "other"
        return "scheme=$scheme resource=$resourceId method=$method timeout_ms=${request.timeout} " +
            "header_count=${headers.size} auth_header=${headers.contains("authorization")} " +
            "cookie_header=${headers.contains("cookie")} ua_header=${headers.contains("user-agent")} " +
            "referer_header=${headers.contains("referer")}"
    }

    // 偏移所在行的行高；偏移无效或文本为空时为 0
    fun getLineHeight(result: TextLayoutResult, offset: Int): Float {
        if (offset >= 0 && result.layoutInput.text.length != 0) {
            val line = minOf(
                result.multiParagraph.getLineForOffset(offset),
                minOf(result.multiParagraph.maxLines - 1, result.multiParagraph.lineCount - 1),
            )
            if (offset <= result.multiParagraph.getLineEnd(line, false)) {
                return result.multiParagraph.getLineHeight(line)
            }
        }
        return 0f
    }
}
