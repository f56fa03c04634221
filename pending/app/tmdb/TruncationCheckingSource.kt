package app.tmdb

import java.io.EOFException
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource

/**
 * Counts the bytes read and fails with an [EOFException] when the body ends before the length declared by
 * [ResponseBody.contentLength]. Read failures are reported to the owning body.
 */
internal class TruncationCheckingSource(
  private val body: CheckedResponseBody,
  delegate: okio.BufferedSource
) : ForwardingSource(delegate) {

  /**
   * Counts only bytes that passed through this source.
   */
  private var totalBytesRead = 0L

  override fun read(sink: okio.Buffer, byteCount: Long): Long {
    val bytesRead = try {
      super.read(sink, byteCount)
    } catch (e: IOException) {
      // Reported before rethrowing, so the body learns of the failure even if the caller swallows
      // it.
      body.onReadFailure(e)
      throw e
    }
    // A negative expected length means unknown and skips the check. Example: expected=1000, EOF
    // after 600 bytes gives EOFException.
    if (bytesRead == -1L) {
      body.expectedLength.let { expected ->
        if (expected >= 0L && totalBytesRead != expected) {
          val e = EOFException(
            "Truncated TMDB image body: expected=$expected actual=$totalBytesRead"
          )
          body.onReadFailure(e)
          throw e
        }
      }
      return -1L
    }
    totalBytesRead += bytesRead
    return bytesRead
  }
}
