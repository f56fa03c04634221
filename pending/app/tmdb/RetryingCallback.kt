/*
 * Handles one attempt's result and chooses between delivering, reporting and retrying. Without
 * decoding, responses pass through wrapBody and failures are reported directly. With decoding,
 * HTTP errors, connection failures and read failures each go to ImageCall.retry. A timeout skips
 * the retry on connection failures, and a cancel skips it on read failures.
 */
package app.tmdb

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

// When the body is decoded, a failed first attempt is retried once over the direct client.
internal class RetryingCallback(
    private val decodeBody: Boolean,
    private val callback: Callback,
    private val owner: ImageCall,
    private val startMs: Long,
    startAttempt: DeferredCallback,
) : Callback {
    private val attempt = startAttempt

    override fun onFailure(call: Call, e: IOException) {
        // A user cancel skips both the retry and the report and forwards the original error.
        if (owner.userCanceled.get()) {
            callback.onFailure(owner, e)
            return
        }
        val error = if (owner.timedOut.get()) owner.timeoutOrCancelError() else e
        val phase = attempt.phase
        if (decodeBody && !owner.timedOut.get()) {
            owner.retry(
                operation = phase,
                ioError = error,
                httpResponse = null,
                startMs = startMs,
                callback = callback,
            )
            return
        }
        owner.reportFailure(phase, error, decodeBody, startMs)
        callback.onFailure(owner, error)
    }

    override fun onResponse(call: Call, response: Response) {
        if (!decodeBody) {
            callback.onResponse(owner, owner.wrapBody(response, startMs))
            return
        }
        // The failed response stays open and is handed to retry, so FallbackCallback can still
        // deliver it if the retry fails too.
        if (!response.isSuccessful) {
            owner.retry(
                operation = "http",
                ioError = null,
                httpResponse = response,
                startMs = startMs,
                callback = callback,
            )
            return
        }
        try {
            callback.onResponse(owner, owner.readImageBody(response))
        } catch (t: IOException) {
            // After any cancel the read error is final; only a read failure without a cancel is
            // retried.
            response.close()
            if (owner.canceled.get()) {
                val callEx = if (owner.timedOut.get() && !owner.userCanceled.get()) {
                    owner.timeoutOrCancelError()
                } else {
                    t
                }
                if (!owner.userCanceled.get()) {
                    owner.reportFailure("read", callEx, decodeFailure = true, startMs = startMs)
                }
                callback.onFailure(owner, callEx)
            } else {
                owner.retry(
                    operation = "read",
                    ioError = t,
                    httpResponse = null,
                    startMs = startMs,
                    callback = callback,
                )
            }
        }
    }
}
