/*
 * Implements an OkHttp Call that runs only asynchronously. enqueue arms a 35-second timeout and
 * submits an ExecutorTask to a shared pool of 8 threads, while network work goes through delegate
 * calls built by newDelegateCall. Both user cancel and timeout run through cancelInternal, which
 * tears down whichever of the future, tag, timeout task and delegate exist by then. Volatile
 * fields and atomic flags let cancel on one thread see objects set on another. The two report
 * methods share a one-shot flag, so a call reports at most one failure.
 */
package app.network

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.Buffer
import okio.Timeout
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class TmdbImageCall(
    val originalRequest: Request,
    val directClient: OkHttpClient,
    val systemClient: BootstrapDnsResolver,
    val routeDetector: NetworkRouteDetector,
    val resolverSource: SwitchFunction1,
    val failureReporter: DnsFailureReporter,
) : Call {
    /**
     * newDelegateCall sets this and callTag, and cancelInternal may read them from another thread.
     */
    @Volatile
    var delegateCall: Call? = null
    @Volatile
    var callTag: CallTag? = null
    /**
     * Holds the Future of the submitted ExecutorTask. cancelInternal cancels it with interruption.
     */
    @Volatile
    var timeoutFuture: Future<*>? = null
    /**
     * Built in enqueue before submission and invoked on cancellation with the timed-out flag.
     */
    @Volatile
    var timeoutTask: TimeoutTask? = null

    val executed = AtomicBoolean(false)
    val canceled = AtomicBoolean(false)
    /**
     * Set only by cancel(). It separates a user cancel from timeout-driven cancellation for
     * createCanceledException and wrapProgressBody.
     */
    val cancelRequested = AtomicBoolean(false)
    val timedOut = AtomicBoolean(false)
    /**
     * Claimed by whichever report method runs first.
     */
    val failureReported = AtomicBoolean(false)
    @Volatile
    var route: Route = Route.DIRECT
    val timeout = CallTimeout(this).apply {
        // coerceAtLeast keeps the timeout positive even if the constant is lowered to zero.
        timeout(35000L.coerceAtLeast(1L), TimeUnit.MILLISECONDS)
    }

    override fun enqueue(responseCallback: Callback) {
        check(executed.compareAndSet(false, true)) { "Already Executed" }
        // A new flag is created for each enqueue and handed to the OnceCallback wrapper.
        val callbackClaimed = AtomicBoolean(false)
        val safeCallback = OnceCallback(callbackClaimed, responseCallback)
        // A call canceled before enqueue fails at once and never reaches the executor.
        if (canceled.get()) {
            safeCallback.onFailure(this, createCanceledException())
            return
        }
        val startedAt = System.currentTimeMillis()
        timeout.enter()
        // The task is stored before submission so that a racing cancelInternal can already invoke
        // it.
        timeoutTask = TimeoutTask(this, startedAt, safeCallback)
        val future = executor.submit(ExecutorTask(this, startedAt, safeCallback))
        timeoutFuture = future
        // A cancel that landed before timeoutFuture was stored could not cancel the future, so
        // this second check does.
        if (canceled.get()) {
            future.cancel(true)
            timeoutTask?.invoke(timedOut.get())
            timeout.exit()
        }
    }

    override fun clone(): Call {
        return TmdbImageCall(
            originalRequest,
            directClient,
            systemClient,
            routeDetector,
            resolverSource,
            failureReporter
        )
    }

    override fun cancel() {
        // This flag is set first so that the resulting error reads as a plain cancellation, not a
        // timeout.
        cancelRequested.set(true)
        cancelInternal(timedOut = false)
    }

    override fun isCanceled(): Boolean = canceled.get()

    override fun request(): Request = originalRequest

    override fun isExecuted(): Boolean = executed.get()

    override fun timeout(): Timeout = timeout

    /**
     * Synchronous use always throws, so callers must use enqueue.
     */
    override fun execute(): Response =
        throw UnsupportedOperationException("Image calls must be asynchronous")

    fun newDelegateCall(
        client: Call.Factory,
        tag: CallTag,
    ): Call {
        val request = originalRequest.newBuilder()
            .tag(CallTag::class.java, tag)
            .build()
        val delegate = client.newCall(request)
        // Fields are stored before the canceled check. A cancel that comes later finds them
        // through cancelInternal, and one that came earlier is caught by the check.
        callTag = tag
        delegateCall = delegate
        if (canceled.get()) {
            tag.cancel()
            delegate.cancel()
        }
        return delegate
    }

    // Reads the whole body into memory (at most 32 MiB) and hands back a detached copy.
    fun readBoundedBody(response: Response): Response {
        val responseBody = response.body ?: throw IOException("Empty TMDB image body")
        val declaredLength = responseBody.contentLength()
        // 33554432 is 32 MiB. An unknown length (-1) passes this check and is bounded by the read
        // loop instead.
        if (declaredLength > 33554432L) throw IOException("TMDB image exceeds maximum size")
        val mediaType = responseBody.contentType()
        val buffer = Buffer()
        val source = responseBody.source()
        var totalBytes = 0L
        // Cancellation is checked between reads, so a canceled call stops within one 16 KiB chunk.
        while (!canceled.get()) {
            val bytesRead = source.read(buffer, 16384L)
            if (bytesRead != -1L) {
                totalBytes += bytesRead
                if (totalBytes > 33554432L) throw IOException("TMDB image exceeds maximum size")
                continue
            }
            // For example, if 1000 bytes are declared but 800 arrive, the error reports
            // expected=1000 actual=800.
            if (declaredLength >= 0L && totalBytes != declaredLength) {
                throw IOException("Truncated TMDB image body: expected=$declaredLength actual=$totalBytes")
            }
            // The network body is closed, and the bytes move into a fresh buffer whose length is
            // exact.
            responseBody.close()
            val bodyBytes = buffer.readByteArray()
            val newBuffer = Buffer().write(bodyBytes)
            val newBody = newBuffer.asResponseBody(mediaType, bodyBytes.size.toLong())
            return response.newBuilder().body(newBody).build()
        }
        throw createCanceledException()
    }

    fun wrapProgressBody(response: Response, startedAt: Long): Response {
        if (!response.isSuccessful) {
            // A failed status after a user cancel falls through and is returned without a report.
            if (!cancelRequested.get()) {
                reportHttpFailure(response.code, startedAt, bypassAnyway = false)
                return response
            }
        } else {
            val responseBody = response.body
            if (responseBody != null) {
                // Only successful responses with a body get the progress wrapper tied to this call
                // and its start time.
                val body = ProgressBody(responseBody, BodyReadListener(this, startedAt))
                return response.newBuilder().body(body).build()
            }
        }
        return response
    }

    fun reportFailure(
        stage: String,
        error: IOException,
        bypassAnyway: Boolean,
        startedAt: Long,
    ) {
        // Returns silently if either report method already ran for this call.
        if (!failureReported.compareAndSet(false, true)) return
        val currentRoute = route
        // With bypassAnyway the route label is reused; otherwise resolverSource maps the request
        // host to a label.
        val resolverLabel = if (bypassAnyway) {
            currentRoute.label
        } else {
            resolverSource(originalRequest.url.host) as String
        }
        failureReporter.report(
            originalRequest.url,
            stage,
            error,
            null,
            currentRoute.label,
            resolverLabel,
            System.currentTimeMillis() - startedAt
        )
    }

    fun reportHttpFailure(
        statusCode: Int,
        startedAt: Long,
        bypassAnyway: Boolean,
    ) {
        if (!failureReported.compareAndSet(false, true)) return
        val currentRoute = route
        val resolverLabel = if (bypassAnyway) {
            currentRoute.label
        } else {
            resolverSource(originalRequest.url.host) as String
        }
        // HTTP failures pass no exception and supply the status code instead.
        failureReporter.report(
            originalRequest.url,
            "http",
            null,
            statusCode,
            currentRoute.label,
            resolverLabel,
            System.currentTimeMillis() - startedAt
        )
    }

    fun cancelInternal(timedOut: Boolean) {
        // canceled is set first so readBoundedBody loops and later newDelegateCall checks see it.
        // Each later step skips objects not yet created.
        canceled.set(true)
        timeoutFuture?.cancel(true)
        callTag?.cancel()
        timeoutTask?.invoke(timedOut)
        delegateCall?.cancel()
    }

    fun createCanceledException(): IOException {
        // A user cancel wins over a timeout, so only a pure timeout becomes
        // SocketTimeoutException.
        if (timedOut.get() && !cancelRequested.get()) {
            return SocketTimeoutException("TMDB image call timed out")
        }
        return IOException("Canceled")
    }

    companion object {
        @JvmField
        val idCounter = AtomicInteger(1)

        /**
         * With an unbounded queue the pool never grows past 8 threads, and extra tasks wait in the
         * queue.
         */
        @JvmField
        val executor = ThreadPoolExecutor(
            8,
            8,
            30L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(),
            ReportThreadFactory()
        ).apply {
            // Core threads also exit after 30 idle seconds, so an unused pool holds no threads.
            allowCoreThreadTimeOut(true)
        }

        @JvmStatic
        fun enqueueRetry(
            start: Long,
            outer: TmdbImageCall,
            failure: IOException,
            stage: String,
            delegate: Callback,
            response: Response,
        ) {
            // The retry gets a fresh tag and goes through newDelegateCall, so cancel still reaches
            // it.
            val newTag = CallTag()
            val nextCall = outer.newDelegateCall(outer.directClient, newTag)
            nextCall.enqueue(CallbackForwarder(start, outer, failure, stage, delegate, response))
        }
    }
}
