/*
 * Ignores the span scope it receives and always returns GridItemSpan(2), whatever column count the
 * grid has.
 */
package app.ui.favorites

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Grid 项跨两列
 */
internal class FullSpanItemLambda : kotlin.jvm.functions.Function1<LazyGridItemSpanScope, androidx.compose.foundation.lazy.grid.GridItemSpan> {
    override fun invoke(it: LazyGridItemSpanScope) =
        androidx.compose.foundation.lazy.grid.GridItemSpan(2)
}
