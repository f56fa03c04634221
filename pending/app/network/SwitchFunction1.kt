/*
 * Each kind casts target and the argument to the types that branch needs, so pairing a kind with
 * the wrong target fails with ClassCastException only when invoke runs.
 */
package app.network

import androidx.collection.MutableScatterSet
import androidx.compose.foundation.gestures.ScrollableNode
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.StateObjectImpl
import androidx.compose.ui.layout.LayoutCoordinates

// Shared Function1 whose behaviour is picked by [kind].
class SwitchFunction1(
    val kind: Int,
    val target: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val host = p1 as String
            val tmdb = target as GuideContent
            // Lowercasing the host makes the lookup case-insensitive for lowercase map keys. An
            // unmapped host gets a fixed default label, so the result is never null. TmdbImageCall
            // casts this result to String as its resolver label.
            tmdb.sourceByHost[host.lowercase()] ?: "alidns"
        }
        1 -> {
            // Only state objects record the read before the argument joins the set.
            if (p1 is StateObjectImpl) {
                p1.`recordReadIn_h_f27i8$runtime`(4)
            }
            val set = target as MutableScatterSet<Any?>
            set.add(p1)
            Unit
        }
        2 -> ScrollableNode.a(target as ScrollableNode, p1 as LayoutCoordinates)
        else -> {
            // Any kind other than 0, 1 or 2 lands here, including negative values.
            val state = target as MutableState<LayoutCoordinates?>
            state.value = p1 as LayoutCoordinates
            Unit
        }
    }
}
