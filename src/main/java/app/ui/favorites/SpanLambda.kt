/*
 * Untyped one-argument lambda chosen by kind: kind 0 returns a two-column GridItemSpan, and any
 * other kind returns Unit.
 */
package app.ui.favorites

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class SpanLambda(private val kind: Int) :
    kotlin.jvm.functions.Function1<Any, Any> {
    override fun invoke(p1: Any): Any = when (kind) {
        0 -> {
            val it = p1 as LazyGridItemSpanScope
            GridItemSpan(2)
        }
        else -> {
            // This cast throws ClassCastException unless the argument is a Long.
            val it = p1 as Long
            Unit
        }
    }
}
