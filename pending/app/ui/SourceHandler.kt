@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

/*
 * A callback that either forwards layout coordinates to a selection manager helper and returns the
 * result, or reports a chosen media item to the library activity.
 */
package app.ui

import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.ui.layout.LayoutCoordinates
import app.model.PlayerSource
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity

class SourceHandler(
    private val kind: Int,
    private val target: Any?,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val target = target
        when (kind) {
            0 -> {
                val manager = target as SelectionManager
                return SelectionManager.b(manager, input as LayoutCoordinates)
            }

            else -> {
                val item = input as PlayerSource
                val activity = target as MelreLioLibraryActivity
                // The activity receives the item unchanged, and this callback keeps no state of
                // its own.
                activity.onSourceSelected(item)
                return Unit
            }
        }
    }
}
