/*
 * Dispatches on a fixed kind to one of three bodies, each casting target and the argument to the
 * types it needs. Kind 0 records a state read and collects the object, kind 1 moves the favorites
 * adapter selection, and any other kind passes a text value to the text field state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import androidx.collection.MutableScatterSet
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.runtime.snapshots.ReaderKind
import androidx.compose.runtime.snapshots.StateObjectImpl
import androidx.compose.ui.text.input.TextFieldValue
import com.melrelio.app.ui.home.favorites.FavoritesFragment
import app.ui.favorites.FavoriteMediaSource

// Shared callback; kind selects which body runs against target.
@Suppress("unchecked_cast")
class FavoritesCallback(val kind: Int, val target: Any?) : Function1<Any?, Any?> {

    operator override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                (p1 as? StateObjectImpl)?.recordReadIn(ReaderKind(4))
                // Arguments that are not state objects are still added, and the set keeps each
                // object once, so repeated reads add nothing.
                target as MutableScatterSet<Any?>
                target.add(p1)
                return Unit
            }
            1 -> {
                val source = p1 as FavoriteMediaSource
                val fragment = target as FavoritesFragment
                val adapter = fragment.mediaSourceAdapter
                // This is read before the reassignment so the old row can still be found. If it
                // was null, only the new row matches, and if it equals source, one row per
                // matching index is notified.
                val oldSelected = adapter.selected
                adapter.selected = source
                // Redraw the previously and the newly selected rows
                adapter.currentList.forEachIndexed { index, item ->
                    val isTarget = item as FavoriteMediaSource
                    if (isTarget == oldSelected || isTarget == source) {
                        adapter.notifyItemChanged(index)
                    }
                }
                return Unit
            }
            else -> {
                // Any kind other than 0 or 1, such as 2 or -1, lands here and returns b's result.
                val textState = target as LegacyTextFieldState
                return LegacyTextFieldState.b(textState, p1 as TextFieldValue)
            }
        }
    }
}
