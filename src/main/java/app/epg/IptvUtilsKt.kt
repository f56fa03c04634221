/*
 * Internal extensions: reading a stream into memory under a byte cap, turning pager position into
 * a pixel offset, and raising a trailing-comma error from the JSON lexer, which the file-level
 * suppression makes reachable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.epg

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.roundToLong
import kotlinx.serialization.json.internal.StringJsonLexer

internal fun InputStream.readBytesWithLimit(limit: Int): ByteArray {
    val output = ByteArrayOutputStream()
    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
    while (true) {
        val read = read(buffer)
        if (read < 0) return output.toByteArray()
        // The check runs before writing, so a total of exactly limit bytes passes. For example,
        // with limit 10, reads of 8 and then 4 bytes throw.
        if (output.size() + read > limit) {
            throw IOException("IPTV data exceeds size limit")
        }
        output.write(buffer, 0, read)
    }
}

@OptIn(ExperimentalFoundationApi::class)
internal fun PagerState.currentAbsoluteScrollOffset(): Long {
    // For page 2, size 100 and fraction 0.25, this gives 200 + 25 = 225.
    return currentPage.toLong() * pageSizeWithSpacing +
            (currentPageOffsetFraction * pageSizeWithSpacing).roundToLong()
}

internal fun StringJsonLexer.invalidTrailingComma(entity: String) {
    // The position points one step back, at the comma itself.
    fail("Trailing comma before the end of JSON $entity", currentPosition - 1,
        buildString {
            append("Trailing commas are non-complaint JSON and not allowed by default. Use 'allowTrailingCommas = true' in 'Json {}' builder to support them.")
        }
    )
}
