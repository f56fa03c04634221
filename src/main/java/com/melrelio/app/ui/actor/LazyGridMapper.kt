/*
 * Maps one argument according to kind: 0 gives a lazy-grid span covering the full line, 1 turns an
 * Int weight into a FontWeight, 2 gives null, and any other kind returns an IndexedValue's index.
 */
package com.melrelio.app.ui.actor

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.text.font.FontWeight
import kotlin.collections.IndexedValue

internal class LazyGridMapper(private val kind: Int) : Function1<Any, Any?> {

    override fun invoke(p1: Any): Any? {
        return when (kind) {
            0 -> GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
            1 -> FontWeight(p1 as Int)
            2 -> null
            else -> (p1 as IndexedValue<*>).index
        }
    }
}
