/*
 * Resumes a suspended upload from OkHttp: a network failure or non-2xx status resumes it with an
 * exception, a 2xx status resumes it normally.
 */
package app.res

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class UploadCallback(
    private val continuation: CancellableContinuation<Unit>,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        if (continuation.isActive) {
            continuation.resumeWithException(e)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            // Skips a cancelled or already resumed continuation; use still closes the response.
            if (!continuation.isActive) return
            if (response.isSuccessful) {
                continuation.resume(Unit)
            } else {
                continuation.resumeWithException(CallIOException("Feedback upload failed: HTTP ${response.code}"))
            }
        }
    }
}
