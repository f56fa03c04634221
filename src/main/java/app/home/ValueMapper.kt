/*
 * Single-argument mapper whose kind picks the conversion. Kind 0 returns an indexed value's index,
 * kind 1 turns a DpOffset into a two-value animation vector, and any other kind returns Unit.
 */
package app.home

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.ui.unit.DpOffset
import kotlin.jvm.functions.Function1

internal class ValueMapper(private val kind: Int) : Function1<Any, Any?> {
    constructor(kind: Int, result: LazyListLayoutInfo) : this(2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any) = when (kind) {
        0 -> (p1 as IndexedValue<*>).index
        1 -> {
            val offset = p1 as DpOffset
            // An offset of (4.dp, 8.dp) becomes the vector (4f, 8f).
            AnimationVector2D(offset.x.value, offset.y.value)
        }
        else -> {
            // The prefetch result is not used
            p1 as LazyLayoutPrefetchState.PrefetchResultScope
            Unit
        }
    }
}
