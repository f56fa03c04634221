package app.feed

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.TintTypedArray
import androidx.core.content.ContextCompat
import app.analytics.StringResources
import app.media.model.ContinueWatchingContent
import app.media.model.DataException
import app.media.model.FailedSectionsContent
import app.media.model.FeedItem
import app.media.model.HeaderEntry
import app.media.model.HttpException
import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import kotlinx.coroutines.delay

/**
 * Resolves a resource id through ContextCompat first, so selector colours resolve against ctx's
 * theme. It falls back to the array's own value when there is no id, the id is 0, or the lookup
 * returns null.
 */
fun getColorStateList(ctx: Context, array: TypedArray, idx: Int): ColorStateList? =
    (if (array.hasValue(idx)) {
        array.getResourceId(idx, 0).takeIf { it != 0 }
            ?.let { ContextCompat.getColorStateList(ctx, it) }
    } else null) ?: array.getColorStateList(idx)

fun getColorStateList(ctx: Context, array: TintTypedArray, idx: Int): ColorStateList? =
    (if (array.hasValue(idx)) {
        array.getResourceId(idx, 0).takeIf { it != 0 }
            ?.let { ContextCompat.getColorStateList(ctx, it) }
    } else null) ?: array.getColorStateList(idx)

/**
 * Order matters: InterruptedIOException and SSLException are IOException subclasses and must be
 * matched before the IOException branch. Unmatched throwables defer to their cause, skipping a
 * cause that is the throwable itself.
 */
fun Throwable.classifyError(): ErrorKind = when (this) {
    is HttpException -> when (statusCode) {
        401, 403 -> ErrorKind.AUTH
        // Request timeout, rate limiting and every 5xx count as server-side.
        408, 429, in 500..599 -> ErrorKind.SERVER
        else -> ErrorKind.OTHER
    }
    is DataException -> ErrorKind.UNREACHABLE
    is InterruptedIOException -> ErrorKind.TIMEOUT
    is SSLException -> ErrorKind.OTHER
    is IOException -> ErrorKind.OFFLINE
    else -> cause?.takeIf { it !== this }?.classifyError() ?: ErrorKind.OTHER
}

fun Exception.toUserMessage(): String = StringResources.getString(classifyError().messageRes)

/**
 * An empty list gives false. It needs at least one header, every header failed and empty, and no
 * continue-watching media.
 */
fun ArrayList<FeedItem>.isPlaceholderOnly(): Boolean {
    val headers   = filterIsInstance<HeaderEntry>()
    val continues = filterIsInstance<ContinueWatchingContent>().firstOrNull()
    return headers.isNotEmpty() &&
            headers.all { it.hasError && it.items.isEmpty() } &&
            (continues == null || continues.media.isEmpty())
}

/**
 * An empty failed result keeps the previous items under the new section, with loading and error
 * cleared.
 */
fun HeaderEntry.mergeEmptySection(prev: HeaderEntry?): HeaderEntry =
    if (hasError && items.isEmpty() && prev != null && prev.items.isNotEmpty()) prev.copy(section = section, loading = false, error = null) else this

/**
 * Two or more empty failed headers are removed and replaced by one entry at the first one's
 * position. Example: empties at 1 and 3 in [A,B,C,D,E] give [A, Failed(B,D), C, E]. The error
 * comes from the first, or "" when it has none.
 */
fun List<FeedItem>.groupEmptySections(): List<FeedItem> {
    val failedIndices = indices.filter { this[it] is HeaderEntry && (this[it] as HeaderEntry).hasError && (this[it] as HeaderEntry).items.isEmpty() }
    if (failedIndices.size < 2) return toList()
    val failed = failedIndices.map { this[it] as HeaderEntry }
    val names  = ArrayList<Any>(failed.map { it.section })
    return filterIndexed { i, _ -> i !in failedIndices }.toMutableList().also {
        it.add(failedIndices.first(), FailedSectionsContent(names, failed.first().error ?: ""))
    }
}

// Retries with a doubling delay until the error kind's attempt limit is reached.
suspend fun <T> retryWithBackoff(initialDelayMs: Long, block: suspend () -> T): T {
    var delayMs = initialDelayMs
    var attempt = 1
    while (true) {
        // Cancellation is rethrown so a cancelled coroutine is never retried. Example: initial 500
        // and maxAttempts 3 wait 500 then 1000 ms, then the third failure is thrown.
        try { return block() }
        catch (e: CancellationException) { throw e }
        catch (e: Exception) {
            val max = e.classifyError().maxAttempts
            if (attempt >= max) throw e
            delay(delayMs)
            attempt++
            delayMs *= 2
        }
    }
}

// Resolves a theme attribute reference before reading the dimension.
fun getDimensionPixelSize(ctx: Context, array: TypedArray, idx: Int, def: Int): Int {
    val tv = TypedValue()
    if (array.getValue(idx, tv) && tv.type == TypedValue.TYPE_ATTRIBUTE) {
        // The attribute is resolved against ctx's theme, and the temporary array is recycled
        // before returning.
        val ta = ctx.theme.obtainStyledAttributes(intArrayOf(tv.data))
        val r = ta.getDimensionPixelSize(0, def); ta.recycle(); return r
    }
    return array.getDimensionPixelSize(idx, def)
}

fun getDrawable(ctx: Context, array: TypedArray, idx: Int): Drawable? =
    (if (array.hasValue(idx)) {
        array.getResourceId(idx, 0).takeIf { it != 0 }
            ?.let { AppCompatResources.getDrawable(ctx, it) }
    } else null) ?: array.getDrawable(idx)

fun Context.isFontScaleAtLeast1_3(): Boolean = resources.configuration.fontScale >= 1.3f
