/*
 * Bridges an OkHttp call run with enqueue to a suspended coroutine: the coroutine resumes with the
 * status code and body text, or with the IO failure.
 */
package com.melrelio.app.service.trakt

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/** Resumes [continuation] with the status code and body of the response, or with the failure. */
internal class ContinuationCallback(
    private val continuation: CancellableContinuation<Pair<Int, String?>>,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // A continuation that is no longer active, for example one that was cancelled meanwhile,
        // is left alone.
        if (continuation.isActive) continuation.resumeWithException(e)
    }

    override fun onResponse(call: Call, response: Response) {
        val result = try {
            // use closes the response even when reading the body throws; a missing body gives null
            // text.
            response.use { it.code to it.body?.string() }
        } catch (e: IOException) {
            if (continuation.isActive) continuation.resumeWithException(e)
            return
        }
        if (continuation.isActive) continuation.resume(result)
    }
}
