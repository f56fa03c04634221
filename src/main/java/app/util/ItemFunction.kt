package app.util

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Converts a signed Byte to a 2-digit lower-case hexadecimal String.
 */
public fun Byte.toHexString(): String = "%02x".format(this.toInt() and 0xFF)

/**
 * Grid item span that covers the whole line.
 */
public fun resultsGridSpan(scope: LazyGridItemSpanScope): GridItemSpan =
    GridItemSpan(scope.maxLineSpan)
