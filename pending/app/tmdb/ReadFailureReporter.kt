/*
 * Reports a body read error as a "read" failure with the resolved host, unless the user canceled;
 * the owner's reported flag keeps it to one report.
 */
package app.tmdb

import java.io.IOException

internal class ReadFailureReporter(
    private val owner: ImageCall,
    private val startMs: Long,
) : (IOException) -> Unit {
    override fun invoke(readError: IOException) {
        if (!owner.userCanceled.get()) {
            owner.reportFailure(
                operation = "read",
                error = readError,
                decodeFailure = false,
                startMs = startMs,
            )
        }
    }
}
