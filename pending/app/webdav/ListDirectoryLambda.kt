/*
 * Lists one WebDAV directory as a suspend function object. invoke sends a PROPFIND with Depth 1 to
 * the URL built from path and href, buffers at most 16 MiB of the reply, and hands the text to
 * PropfindParser to get the WebFile list. A TraceLogger tagged with a short random session id
 * records a begin line and the body size and kind. It then records a completion, cancellation or
 * failure line, each with elapsed time measured from one start timestamp. Non-success statuses
 * become HttpFailureException, which passes through the failure log like any other exception and
 * is rethrown.
 */
package app.webdav

import app.emby.ValueMapper

import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.CancellationException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.asResponseBody

import okio.Buffer

class ListDirectoryLambda(
    private val client: WebDavClient,
    private val path: String,
    private val href: String?,
    private val logTag: String
) : suspend (CoroutineScope) -> List<WebFile> {

    /**
     * The scope argument is not used; cancellation is checked through coroutineContext instead.
     */
    override suspend fun invoke(scope: CoroutineScope): List<WebFile> {
        // Takes the first 12 characters of a random UUID: eight hex digits, a hyphen and three
        // more.
        val sessionId = UUID.randomUUID().toString().take(12)
        val START_TIME = System.nanoTime()

        val traceLogger = TraceLogger(client, sessionId, logTag)

        try {
            val endpoint = client.endpoint
            val targetUrl = endpoint.buildUrl(path, href)
            // Logs a SHA-256 digest of the source text instead of the text itself, each byte
            // mapped by ValueMapper(1) and concatenated. It logs "unsaved" when the source or its
            // text is null.
            val baseUrl = client.source?.text?.let { text ->
                MessageDigest.getInstance("SHA-256")
                    .digest(text.toByteArray(Charsets.UTF_8))
                    .asList()
                    .joinToString("", transform = ValueMapper(1))
            } ?: "unsaved"

            val user = client.credentials.username()
            // This value is only a label for the log line: "none" for a null or empty username,
            // "basic" otherwise.
            val request_none: String
            if (user == null || user.length == 0) {
                request_none = "none"
            } else {
                request_none = "basic"
            }
            val baseText = LogFormatter.format(endpoint.baseUrl)
            val targetText = LogFormatter.format(targetUrl)
            val hasHref = !href.isNullOrBlank()
            val sb2 = StringBuilder()
            sb2.append("begin source=")
            sb2.append(baseUrl)
            sb2.append(" auth=")
            sb2.append(request_none)
            sb2.append(" base=[")
            sb2.append(baseText)
            sb2.append("] target=[")
            sb2.append(targetText)
            sb2.append("] href=")
            sb2.append(hasHref)
            traceLogger.invoke(sb2.toString())
            // PROPFIND with allprop asks for all properties, and Depth 1 limits the reply to the
            // collection and its immediate members.
            val request2 = Request.Builder()
                .url(targetUrl)
                .method(
                    "PROPFIND",
                    "<?xml version=\"1.0\" encoding=\"utf-8\"?><D:propfind xmlns:D=\"DAV:\"><D:allprop/></D:propfind>"
                        .toRequestBody("application/xml; charset=utf-8".toMediaType())
                )
                .header("Depth", "1")
                .build()
            val response = client.execute(request2, traceLogger)

            // use closes the response on every exit, including the return of the list and each
            // throw below.
            response.use {
                // Throws CancellationException if the coroutine was cancelled while the request
                // ran; the first catch logs that as cancelled.
                coroutineContext.ensureActive()
                if (response.isSuccessful) {
                    val source = response.body?.source()
                        ?: throw WebDavException("WebDAV response is empty", "empty_response")

                    // Each read asks for at most 8192 bytes and never enough to pass 16777217 in
                    // total, so with 16777210 buffered the next read requests 7. The loop stops at
                    // end of stream or once the total exceeds 16777216.
                    val buffer = Buffer()

                    // Read at most one byte past the limit so that oversized responses can be detected.
                    while (buffer.size <= 16777216L &&
                        source.read(buffer, minOf(8192L, 16777217L - buffer.size)) != -1L
                    ) {
                    }

                    val length = buffer.size
                    // Exactly 16777216 bytes is accepted; only the extra byte shows that the
                    // stream was longer.
                    if (length > 16777216L) {
                        throw WebDavException("WebDAV directory response is too large", "response_too_large")
                    }
                    coroutineContext.ensureActive()
                    // Decodes the already buffered bytes using the charset of the response's
                    // content type.
                    val string = buffer.asResponseBody(response.body?.contentType(), length).use { it.string() }
                    // Only the first 512 characters are classified, and only for the log; the
                    // parser still receives the full text.
                    val take = string.take(512)
                    val kind: String
                    if (take.isBlank()) {
                        kind = "empty"
                    } else if (Regex("(?i)<(?:!doctype\\s+html|html|head|body)(?:\\s|>)").containsMatchIn(take)) {
                        kind = "html"
                    } else if (take.trim().startsWith('<')) {
                        kind = "xml"
                    } else {
                        kind = "text"
                    }
                    traceLogger.invoke("body bytes=" + length + " kind=" + kind)

                    // Passes the URL of the request that produced this response, not targetUrl.
                    val list: List<WebFile> = PropfindParser(endpoint, traceLogger).parse(string, path, response.request.url)
                    traceLogger.invoke("complete elapsedMs=" + client.elapsedMs(START_TIME) + " files=" + list.size)
                    return list
                }
                val obj2 = runCatching {
                    // peekBody reads the whole error body without consuming it; any failure here
                    // yields null, which is logged as "unavailable".
                    val string4 = response.peekBody(Long.MAX_VALUE).string()
                    val string: String
                    if (string4.isBlank()) {
                        string = "empty"
                    } else if (Regex("(?i)<(?:!doctype\\s+html|html|head|body)(?:\\s|>)").containsMatchIn(string4)) {
                        string = "html"
                    } else if (string4.trim().startsWith('<')) {
                        string = "xml"
                    } else {
                        string = "text"
                    }
                    string
                }.getOrNull()
                traceLogger.invoke("httpFailure bodyKind=" + (obj2 ?: "unavailable"))
                // This is thrown inside the try, so it also produces a "failed" log line below
                // before propagating.
                throw HttpFailureException("WebDAV request failed: HTTP " + response.code)
            }
        } catch (e: CancellationException) {
            // This catch must precede the Exception one, since CancellationException is an
            // Exception and would otherwise be logged as a failure.
            traceLogger.invoke("cancelled elapsedMs=" + client.elapsedMs(START_TIME))
            throw e
        } catch (e: Exception) {
            // Labels at most five entries of the sequence that starts at e and continues through
            // ApplyRatingContinuation(0), joined with "->". A WebDavException also appends its
            // reason code.
            val causes = generateSequence(e, ApplyRatingContinuation(0))
                .take(5)
                .joinToString("->", transform = CauseLabeler(0))
            traceLogger.invoke(
                "failed elapsedMs=" + client.elapsedMs(START_TIME) + " error=" + causes +
                    (if (e is WebDavException) " reason=" + e.reason else "")
            )
            throw e
        }
    }
}
