package com.melrelio.app.ui.actor

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import entries.GridEntry

/** Grid helper: [kind] 0 makes an item span the full line, any other value selects an entry's key. */
class ItemSpanFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // The argument must match kind: a LazyGridItemSpanScope for 0 and a GridEntry otherwise.
        // Any other type makes the cast throw.
        return when (kind) {
            0 -> {
                val scope = value as LazyGridItemSpanScope
                GridItemSpan(scope.maxLineSpan)
            }
            else -> {
                val entry = value as GridEntry
                entry.key()
            }
        }
    }
}
