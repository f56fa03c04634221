/*
 * Returns a fixed GridItemSpan(2) on every call without reading the scope, matching
 * FullSpanItemLambda.
 */
package app.ui.favorites

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Grid 项跨两列
 */
internal class FullSpanLambda :
    kotlin.jvm.functions.Function1<LazyGridItemSpanScope, GridItemSpan> {
    override fun invoke(
        it: LazyGridItemSpanScope,
    ): GridItemSpan = GridItemSpan(2)
}
