/*
 * Acts as one of two grid callbacks chosen by kind. Kind 0 casts its argument to Long and returns
 * Unit. Any other kind gives an item span of two cells.
 */
package com.melrelio.app.ui.player

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class LazyGridItemLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(any: Any?): Any {
        return when (kind) {
            0 -> {
                any as Long
                Unit
            }
            else -> {
                any as LazyGridItemSpanScope
                GridItemSpan(2)
            }
        }
    }
}
