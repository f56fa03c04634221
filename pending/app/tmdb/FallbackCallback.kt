/*
 * Settles the one direct-client retry that ImageCall.retry starts, after an earlier attempt has
 * already failed. A successful retry wins, and its body is wrapped so later read errors get
 * reported. Otherwise the earlier attempt's HTTP response or error is preferred over the retry's
 * own outcome. Reports go through the owner and are skipped after a user cancel, and the caller
 * always receives the owner rather than the internal retry call.
 */
package app.tmdb

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class FallbackCallback(
    private val startMs: Long,
    private val ioError: IOException?,
    private val operation: String,
    private val callback: Callback,
    private val httpResponse: Response?,
    private val owner: ImageCall,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        val optionalResponse = httpResponse
        // An earlier HTTP error response is delivered as a normal response, not a failure, so the
        // caller sees the first status code.
        if (optionalResponse != null) {
            if (!owner.userCanceled.get()) {
                owner.reportHttpFailure(optionalResponse.code, startMs, decodeFailure = true)
            }
            callback.onResponse(owner, optionalResponse)
            return
        }
        // Error precedence: a timeout not caused by the user, then the earlier attempt's error,
        // and only then the retry's own failure.
        val callEx = when {
            owner.timedOut.get() && !owner.userCanceled.get() -> owner.timeoutOrCancelError()
            ioError != null -> ioError
            else -> e
        }
        if (!owner.userCanceled.get()) {
            owner.reportFailure(operation, callEx, decodeFailure = true, startMs = startMs)
        }
        callback.onFailure(owner, callEx)
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            this.httpResponse?.close()
            callback.onResponse(owner, owner.wrapBody(response, startMs))
        } else if (httpResponse != null) {
            response.close()
            if (!owner.userCanceled.get()) {
                owner.reportHttpFailure(
                    responseCode = httpResponse.code,
                    startMs = startMs,
                    decodeFailure = true,
                )
            }
            callback.onResponse(owner, httpResponse)
        } else {
            callback.onResponse(owner, owner.wrapBody(response, startMs))
        }
    }
}
