/*
 * Forwards the outcome of an underlying OkHttp call to a delegate callback, always passing owner
 * as the call. A response buffered earlier takes precedence over a failed or non-successful retry,
 * while a successful retry replaces it. Failures are reported to owner unless a cancel was
 * requested.
 */
package app.network

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class CallbackForwarder(
    private val startNs: Long,
    private val owner: TmdbImageCall,
    private val failure: IOException?,
    private val cacheKey: String,
    private val delegate: Callback,
    private val response: Response?,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        val buffered = response
        if (buffered != null) {
            if (!owner.cancelRequested.get()) {
                owner.reportHttpFailure(buffered.code, startNs, true)
            }
            delegate.onResponse(owner, buffered)
            return
        }

        // A timeout that was not an explicit cancel surfaces as owner's cancel exception;
        // otherwise the stored failure wins over e.
        val finalFailure = if (owner.timedOut.get() && !owner.cancelRequested.get()) {
            owner.createCanceledException()
        } else {
            failure ?: e
        }
        if (!owner.cancelRequested.get()) {
            owner.reportFailure(cacheKey, finalFailure, true, startNs)
        }
        delegate.onFailure(owner, finalFailure)
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            // The buffered response is closed here because the new successful one supersedes it.
            this.response?.close()
            delegate.onResponse(owner, owner.wrapProgressBody(response, startNs))
            return
        }

        val buffered = this.response
        if (buffered != null) {
            response.close()
            if (!owner.cancelRequested.get()) {
                owner.reportHttpFailure(buffered.code, startNs, true)
            }
            delegate.onResponse(owner, buffered)
            return
        }

        delegate.onResponse(owner, owner.wrapProgressBody(response, startNs))
    }
}
