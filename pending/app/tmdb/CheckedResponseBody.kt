/*
 * Wraps an OkHttp response body so reads pass through TruncationCheckingSource, which checks the
 * declared length and reports failures via onReadFailure; other calls go to the delegate.
 */
package app.tmdb

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer

internal class CheckedResponseBody(
  internal val delegate: ResponseBody,
  internal val onReadFailure: ReadFailureReporter
) : ResponseBody() {

  internal val expectedLength: Long = delegate.contentLength()

  /**
   * Built once, so every source() call returns the same buffered stream.
   */
  private val bufferedSource: BufferedSource = TruncationCheckingSource(this, delegate.source()).buffer()

  override fun contentType(): MediaType? = delegate.contentType()

  override fun contentLength(): Long = delegate.contentLength()

  override fun source(): okio.BufferedSource = bufferedSource

  override fun close() = delegate.close()
}
