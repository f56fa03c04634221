/*
 * Wraps an image request in a Call that can only run asynchronously. enqueue hands routing to a
 * background pool, and each network attempt goes through startCall, which records it as the
 * delegate so cancellation can reach it. Atomic flags shared with the callback classes tell user
 * cancels apart from timeouts, and they allow at most one failure report per call. A successful
 * body is either buffered whole by readImageBody, with size and length checks, or wrapped so that
 * later read errors are reported. retry gives a failed attempt one more try over the direct
 * client.
 */
package app.tmdb

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import okio.Buffer
import okio.Timeout

import resolver.DnsHostResolver
import app.media3.NetworkRouteDetector

internal class ImageCall(
    val originalRequest: Request,
    val directClient: OkHttpClient,
    val systemClient: ProxyRoutingCallFactory,
    val routeDetector: NetworkRouteDetector,
    val resolverSource: DnsHostResolver,
    val failureReporter: ImageLoadFailureReporter,
) : Call {
    /**
     * Set by the first enqueue, so a second enqueue fails the check.
     */
    val executed = AtomicBoolean(false)
    val canceled = AtomicBoolean(false)
    /**
     * Only cancel() sets this. While it is true, reports are suppressed and timeoutOrCancelError
     * returns a plain cancel.
     */
    val userCanceled = AtomicBoolean(false)
    val timedOut = AtomicBoolean(false)
    /**
     * Claimed by whichever report comes first, so a call produces at most one failure report.
     */
    val reported = AtomicBoolean(false)
    /**
     * The latest network attempt, its deferred callback and the queued routing task.
     * cancelInternal reads each of them from other threads, so they are volatile.
     */
    @Volatile var delegate: Call? = null
    @Volatile var attempt: DeferredCallback? = null
    @Volatile var pending: Future<*>? = null
    @Volatile var cancelHandler: TimeoutCancelHandler? = null
    @Volatile var proxyKind: TmdbProxyKind = TmdbProxyKind.DIRECT

    /**
     * Sets a 35,000 ms limit for the whole call; coerceAtLeast(1) keeps the value positive.
     */
    val timeout = ImageCallTimeout(this).apply {
        timeout(35_000L.coerceAtLeast(1L), TimeUnit.MILLISECONDS)
    }

    override fun timeout(): Timeout = timeout

    override fun request(): Request = originalRequest

    /**
     * Returns a fresh, unexecuted call with the same request and dependencies; no flags or
     * attempts carry over.
     */
    override fun clone(): Call =
        ImageCall(originalRequest, directClient, systemClient, routeDetector, resolverSource, failureReporter)

    override fun isCanceled(): Boolean = canceled.get()

    override fun isExecuted(): Boolean = executed.get()

    override fun cancel() {
        // userCanceled is set before cancelInternal, so every error and report decision made
        // during cancellation already sees the user cancel.
        userCanceled.set(true)
        cancelInternal(false)
    }

    override fun enqueue(responseCallback: Callback) {
        check(executed.compareAndSet(false, true)) { "Already Executed" }
        val once = AtomicBoolean()
        val guardedCallback = OnceCallback(once, responseCallback)
        // If the call is already canceled before it starts, it fails at once, without entering the
        // timeout or submitting a pool task.
        if (canceled.get()) {
            guardedCallback.onFailure(this, timeoutOrCancelError())
            return
        }
        val startMs = System.currentTimeMillis()
        timeout.enter()
        cancelHandler = TimeoutCancelHandler(this, startMs, guardedCallback)
        val task = EXECUTOR.submit(
            RouteDispatchTask(
                owner = this,
                startMs = startMs,
                callback = guardedCallback,
            ),
        )
        pending = task
        // A cancel that ran before pending was assigned could not stop the task, so the flag is
        // checked again here and the cleanup is repeated.
        if (canceled.get()) {
            task.cancel(true)
            cancelHandler?.invoke(timedOut.get())
            timeout.exit()
        }
    }

    override fun execute(): Response =
        throw UnsupportedOperationException("Image calls must be asynchronous")

    /**
     * Tags the request with the DeferredCallback and stores the call as delegate. The canceled
     * check after that assignment catches a cancel that landed before delegate was set.
     */
    fun startCall(client: Call.Factory, callback: DeferredCallback): Call {
        val requestBuilder = originalRequest.newBuilder()
        requestBuilder.tag(DeferredCallback::class.java, callback)
        val call = client.newCall(requestBuilder.build())
        attempt = callback
        delegate = call
        if (canceled.get()) {
            callback.release()
            call.cancel()
        }
        return call
    }

    /**
     * A failed response is reported with the resolved host and returned unchanged. A successful
     * body is wrapped so that a later read error reaches ReadFailureReporter.
     */
    fun wrapBody(response: Response, startMs: Long): Response {
        if (!response.isSuccessful) {
            if (!userCanceled.get()) {
                reportHttpFailure(response.code, startMs, decodeFailure = false)
            }
            return response
        }
        return response.body?.let { body ->
            response.newBuilder()
                .body(CheckedResponseBody(body, ReadFailureReporter(this, startMs)))
                .build()
        } ?: response
    }

    /**
     * Reads the whole body into memory in 16 KiB steps. Bodies over 32 MiB (33,554,432 bytes) are
     * rejected both by declared length and by bytes actually read, since the declared length may
     * be -1.
     */
    fun readImageBody(response: Response): Response {
        val body = response.body ?: throw IOException("Empty TMDB image body")
        val declaredLength = body.contentLength()
        if (declaredLength > 32L * 1024 * 1024) {
            throw IOException("TMDB image exceeds maximum size")
        }
        val mediaType = body.contentType()
        val buffer = Buffer()
        val source = body.source()
        var total = 0L
        while (!canceled.get()) {
            val read = source.read(buffer, 16 * 1024L)
            if (read != -1L) {
                total += read
                if (total > 32L * 1024 * 1024) {
                    throw IOException("TMDB image exceeds maximum size")
                }
                continue
            }
            // For example, a declared length of 5000 with 4800 bytes read throws as truncated; a
            // declared length of -1 skips this check.
            if (declaredLength >= 0 && total != declaredLength) {
                throw IOException("Truncated TMDB image body: expected=$declaredLength actual=$total")
            }
            body.close()
            return response.newBuilder()
                .body(buffer.readByteArray().toResponseBody(mediaType))
                .build()
        }
        // Reached only when the loop stops because the call was canceled mid-read.
        throw timeoutOrCancelError()
    }

    fun reportFailure(
        operation: String,
        error: IOException?,
        decodeFailure: Boolean,
        startMs: Long, ) {
        if (!reported.compareAndSet(false, true)) return
        val kind = proxyKind
        // A decodeFailure report carries the route label as its host; any other report carries the
        // resolver's answer for the request host.
        val host = if (decodeFailure) kind.label else resolverSource(originalRequest.url.host)
        failureReporter.report(
            url = originalRequest.url,
            operation = operation,
            error = error,
            responseCode = null,
            networkRoute = kind.label,
            connectedHost = host,
            totalMs = System.currentTimeMillis() - startMs,
        )
    }

    fun reportHttpFailure(
        responseCode: Int,
        startMs: Long,
        decodeFailure: Boolean,
    ) {
        if (!reported.compareAndSet(false, true)) return
        val kind = proxyKind
        val host = if (decodeFailure) kind.label else resolverSource(originalRequest.url.host)
        failureReporter.report(
            url = originalRequest.url,
            operation = "http",
            error = null,
            responseCode = responseCode,
            networkRoute = kind.label,
            connectedHost = host,
            totalMs = System.currentTimeMillis() - startMs,
        )
    }

    /**
     * A user cancel wins over a timeout: when both flags are set, the result is a plain Canceled
     * error.
     */
    fun timeoutOrCancelError(): IOException =
        if (timedOut.get() && !userCanceled.get()) {
            SocketTimeoutException("TMDB image call timed out")
        } else {
            IOException("Canceled")
        }

    /**
     * The flag is set first so work already running sees it; then the queued task, the attempt's
     * callback, the cancel handler and finally the live network call are stopped in turn.
     */
    fun cancelInternal(userInitiated: Boolean) {
        canceled.set(true)
        pending?.cancel(true)
        attempt?.release()
        cancelHandler?.invoke(userInitiated)
        delegate?.cancel()
    }

    // Repeats the request over the direct client and reports the original failure if that attempt fails too.
    fun retry(
        operation: String,
        ioError: IOException?,
        httpResponse: Response?,
        startMs: Long,
        callback: Callback,
    ) {
        val deferred = DeferredCallback()
        startCall(directClient, deferred).enqueue(
            FallbackCallback(startMs, ioError, operation, callback, httpResponse, this),
        )
    }

    private companion object {
        private val nextId = AtomicInteger(1)
        /**
         * Eight threads with an unbounded queue, so extra routing tasks wait instead of being
         * rejected. Idle core threads may exit after 30 seconds, and the threads are daemons.
         */
        private val EXECUTOR = ThreadPoolExecutor(
            8,
            8,
            30L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(),
            object : ThreadFactory {
                private val index = AtomicInteger(1)
                override fun newThread(runnable: Runnable): Thread = Thread(
                    runnable,
                    "tmdb-image-route-${nextId.getAndIncrement()}-${index.getAndIncrement()}",
                ).apply {
                    isDaemon = true
                }
            },
        ).apply {
            allowCoreThreadTimeOut(true)
        }
    }
}
