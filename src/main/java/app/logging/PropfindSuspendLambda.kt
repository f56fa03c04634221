/*
 * Lists a WebDAV collection by sending a Depth 1 allprop PROPFIND to the path resolved from the
 * owner's resource URLs, then parsing the multistatus reply into WebdavFile entries. The reply
 * body is buffered up to 16 MiB and classed as empty, html, xml or text for the log. Every stage
 * logs through one RequestLogger keyed by a short random id. Cancellation and all other exceptions
 * are logged with the elapsed time, then rethrown.
 */
package app.logging

import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.io.use
import kotlin.text.Regex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.Buffer

internal class PropfindSuspendLambda(
    private val scope: CoroutineScope,
    private val owner: WebdavClient,
    private val path: String,
    private val href: String?,
    private val requestTag: String,
) {
    suspend operator fun invoke(): List<WebdavFile> {
        // Keeps the first 12 characters of a random UUID: eight hex digits, a dash and three more.
        val requestId = UUID.randomUUID().toString().take(12)
        val startedAt = System.nanoTime()
        val log = RequestLogger(owner, requestId, requestTag)
        try {
            val resourceUrls = owner.resourceUrls
            val url = resourceUrls.resolvePath(path, href)
            // Logs the 64-character SHA-256 hex of the source id, not the id itself; with no
            // source or no id it logs "unsaved".
            val sourceKey = owner.source?.id?.let { sourceId ->
                MessageDigest.getInstance("SHA-256")
                    .digest(sourceId.toByteArray())
                    .joinToString("") { byte -> "%02x".format(byte) }
            } ?: "unsaved"
            // Auth is reported as basic whenever a user name is set, and href only as present or
            // absent.
            log("begin source=$sourceKey auth=${if (owner.connectConfig.userName.isNullOrEmpty()) "none" else "basic"} base=[${MediaIds.describeUrl(resourceUrls.baseUrl)}] target=[${MediaIds.describeUrl(url)}] href=${!href.isNullOrBlank()}")
            val requestBody = """<?xml version="1.0" encoding="utf-8"?><D:propfind xmlns:D="DAV:"><D:allprop/></D:propfind>""".toRequestBody("application/xml; charset=utf-8".toMediaType())
            val request = Request.Builder()
                .url(url)
                .method("PROPFIND", requestBody)
                .header("Depth", "1")
                .build()
            return owner.send(request, log).use { response ->
                scope.coroutineContext.ensureActive()
                if (!response.isSuccessful) {
                    // Peeking leaves the body unconsumed; any read error yields null, which is
                    // logged as unavailable.
                    val preview = runCatching { response.peekBody(Long.MAX_VALUE).string() }.getOrNull()
                    val bodyKind = when {
                        preview == null -> "unavailable"
                        preview.isBlank() -> "empty"
                        // Matches a doctype html, html, head or body tag in any case when followed
                        // by a space or '>', so "<HTML>" counts but "<header>" does not.
                        Regex("""(?i)<(?:!doctype\s+html|html|head|body)(?:\s|>)""").containsMatchIn(preview) -> "html"
                        preview.trim().startsWith('<') -> "xml"
                        else -> "text"
                    }
                    log("httpFailure bodyKind=$bodyKind")
                    throw ResolveException("WebDAV request failed: HTTP ${response.code}")
                }
                val source = response.body?.source() ?: throw DiagnosticIOException("WebDAV response is empty", "empty_response")
                val buffer = Buffer()
                val absoluteLimit = 16 * 1024 * 1024
                // Reads at most one byte past the limit so an oversized response can be detected.
                while (buffer.size <= absoluteLimit.toLong()) {
                    // Near the cap, for example with 16777210 bytes held, this asks for min(8192,
                    // 7) = 7, so the buffer stops at the limit plus one.
                    val toRead = minOf(8192L, absoluteLimit + 1L - buffer.size)
                    if (source.read(buffer, toRead) == -1L) break
                }
                val size = buffer.size
                // A body of exactly 16 MiB passes; one byte more fails with reason
                // response_too_large.
                if (size > absoluteLimit.toLong()) throw DiagnosticIOException("WebDAV directory response is too large", "response_too_large")
                scope.coroutineContext.ensureActive()
                val body = buffer.asResponseBody(response.body?.contentType(), size).use { it.string() }
                val bodyKind = with(body.take(512)) {
                    when {
                        isBlank() -> "empty"
                        Regex("""(?i)<(?:!doctype\s+html|html|head|body)(?:\s|>)""").containsMatchIn(this) -> "html"
                        trim().startsWith('<') -> "xml"
                        else -> "text"
                    }
                }
                log("body bytes=$size kind=$bodyKind")
                // response.request.url is the URL that produced this reply, after any redirects,
                // and it is what the parser receives.
                WebDavParser(resourceUrls, log).parseMultistatus(body, path, response.request.url).also {
                    log("complete elapsedMs=${WebdavClient.elapsedMillis(startedAt)} files=${it.size}")
                }
            }
        } catch (error: CancellationException) {
            log("cancelled elapsedMs=${WebdavClient.elapsedMillis(startedAt)}")
            throw error
        } catch (error: Exception) {
            // Up to five class names along the cause chain, outermost first, joined by "->".
            val chain = generateSequence<Throwable>(error) { it.cause }
                .take(5)
                .joinToString(separator = "->", transform = ExceptionNameMapper())
            val reason = (error as? DiagnosticIOException)?.diagnosticReason
            log("failed elapsedMs=${WebdavClient.elapsedMillis(startedAt)} error=$chain${reason?.let { " reason=$it" }.orEmpty()}")
            throw error
        }
    }
}
