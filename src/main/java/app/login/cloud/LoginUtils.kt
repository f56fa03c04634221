/*
 * Holds helpers for the cloud login and media screens. They encode QR content into a bit matrix
 * and map any throwable to an ErrorType and its localized message. They also retry a suspend block
 * with doubling delays, capped by the attempt limit of each failure's type, and tidy rows of media
 * sections that failed to load.
 */
@file:JvmName("LoginUtils")

package app.login.cloud

import app.media.CodedException
import app.media.ContentRow
import app.media.ContinueWatchingContent
import app.media.FailedSectionsContent
import app.media.LoadException
import app.media.SectionWithMedia
import app.mediaserver.ui.ErrorType
import app.res.FeedbackUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import kotlinx.coroutines.delay

private const val QR_SIZE_PX = 330
private const val QR_MARGIN = 1
private const val RETRY_BACKOFF_MULTIPLIER = 2

internal fun encodeQrCode(content: String): BitMatrix {
  // Blank content fails fast with IllegalArgumentException.
  require(content.isNotBlank()) { "Empty verification URI" }
  // Uses the highest error correction level and a one-module quiet zone; the matrix is 330 by 330.
  val hints = mapOf(
    EncodeHintType.MARGIN to QR_MARGIN,
    EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
  )
  return QRCodeWriter().encode(
    content,
    BarcodeFormat.QR_CODE,
    QR_SIZE_PX,
    QR_SIZE_PX,
    hints,
  )
}

/**
 * The order of checks matters: SSLException and InterruptedIOException are both IOException
 * subclasses, so they must be tested first or they would be reported as OFFLINE. For coded
 * failures, 401 and 403 give AUTH, 408, 429 and any 5xx give SERVER, and others such as 404 give
 * OTHER.
 */
internal fun Throwable.classifyError(): ErrorType {
  if (this is CodedException) {
    return when (code) {
      401, 403 -> ErrorType.AUTH
      in 500..599, 408, 429 -> ErrorType.SERVER
      else -> ErrorType.OTHER
    }
  }
  if (this is LoadException) return ErrorType.UNREACHABLE
  if (this is InterruptedIOException) return ErrorType.TIMEOUT
  if (this is SSLException) return ErrorType.OTHER
  if (this is IOException) return ErrorType.OFFLINE
  // Unknown types are classified by their cause; a cause that is the throwable itself is skipped
  // so it does not recurse on itself.
  cause?.takeIf { it !== this }?.let { return it.classifyError() }
  return ErrorType.OTHER
}

internal fun Exception.errorMessage(): String =
  FeedbackUtils.getLocalizedString(classifyError().messageRes)

/**
 * Returns true only if there is at least one section, every section failed with no media, and any
 * continue-watching row is empty; an empty list gives false.
 */
internal fun ArrayList<Any>.isSubmittable(): Boolean {
  val sections = filterIsInstance<SectionWithMedia>()
  val continueWatching = filterIsInstance<ContinueWatchingContent>().firstOrNull()
  return sections.isNotEmpty() && (
    sections.all { it.hasError && !it.hasMedia } &&
      (continueWatching == null || continueWatching.media.isEmpty())
    )
}

/**
 * Attempts count from 1, and each failure's own type sets the limit. For example, with 500 ms and
 * a limit of 3: fail, wait 500, fail, wait 1000, then the third failure is rethrown.
 */
suspend fun <T> retryWithBackoff(
  initialDelayMillis: Long,
  block: suspend () -> T,
): T {
  var delayMs = initialDelayMillis
  var attempt = 1
  while (true) {
    try {
      return block()
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      if (attempt >= e.classifyError().maxAttempts) throw e
      delay(delayMs)
      attempt++
      delayMs *= RETRY_BACKOFF_MULTIPLIER
    }
  }
}

/**
 * A failed section keeps the media of the previous one if it had any and takes only the new
 * section info; a successful section replaces it outright.
 */
internal fun SectionWithMedia.resolveSection(prev: SectionWithMedia?): SectionWithMedia {
  if (!hasError) return this
  val existing = prev?.takeIf { it.hasMedia } ?: return this
  return existing.copy(section = this.section)
}

/**
 * Collapses two or more failed sections without media into a single
 * [FailedSectionsContent] placed at the position of the first failed one.
 */
internal fun List<ContentRow>.mergeSections(): List<ContentRow> {
  val failedSections = mapIndexedNotNull { index, it ->
    if ((it as? SectionWithMedia)?.let { section -> section.hasError && !section.hasMedia } == true) {
      index to it
    } else {
      null
    }
  }

  // With fewer than two failed sections, an unchanged copy is returned.
  if (failedSections.size < 2) return toList()

  val failedContent = FailedSectionsContent(failedSections.map { it.second.section },
    failedSections.first().second.error.orEmpty(),
  )

  // Failed rows are dropped by index, then the merged row goes in at the first failed index. Every
  // removed index is at or after it, so the position stays valid: [A, F1, B, F2] becomes [A,
  // merged, B].
  return mapIndexedNotNull { index, it ->
    index to it
  }.filter {
    it.first !in failedSections.map { row -> row.first }
  }.map { it.second }.toMutableList().apply {
    add(failedSections.first().first, failedContent)
  }
}
