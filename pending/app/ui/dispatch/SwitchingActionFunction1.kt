/*
 * Runs one of three single-argument callbacks, chosen by source. 0 builds the database's open
 * helper from a configuration, 1 opens the detail screen for a tapped favorite, and any other
 * value copies a controls state so its modules follow the receiver's drag order.
 */
package app.ui.dispatch

import android.widget.Toast
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import app.data.model.EmbyMediaWrapper
import app.detail.DetailRequest
import app.feed.ControlsState
import app.feed.DragState
import app.ui.compose.MediaDetailIntents
import app.analytics.StringResources
import app.data.model.MediaItem
import com.melrelio.app.ui.home.favorites.FavoritesFragment
import com.melrelio.app.utils.HMLog

/** Single-argument callback whose behaviour is selected by [source]. */
class SwitchingActionFunction1(val source: Int, val receiver: Any) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (source) {
        0 -> (receiver as RoomDatabase).createOpenHelper(p1 as DatabaseConfiguration)
        1 -> {
            val mediaItem = p1 as MediaItem
            val fragment = receiver as FavoritesFragment
            val TAG = "FavoritesFragment"
            try {
                // Only DetailRequest and EmbyMediaWrapper map to an intent. Other types are logged
                // and give null, so no activity starts.
                val intent = when (mediaItem) {
                    is DetailRequest -> MediaDetailIntents.createIntent(fragment.requireContext(), mediaItem.mediaId, mediaItem.mediaType)
                    is EmbyMediaWrapper -> MediaDetailIntents.newEmbyIntent(fragment.requireContext(), mediaItem)
                    else -> { HMLog.w(TAG, "Unsupported media type: ${mediaItem::class.java.simpleName}"); null }
                }
                if (intent != null) { fragment.startActivity(intent); Unit } else Unit
            } catch (e: Exception) {
                // Any exception from building or starting the intent is logged and shown as a
                // short toast, so it never reaches the caller.
                HMLog.e(TAG, "Failed to navigate to media detail", e)
                Toast.makeText(fragment.requireContext(), StringResources.getLocalizedString(2131887687), Toast.LENGTH_SHORT).show()
            }
            Unit
        }
        else -> {
            val state = p1 as ControlsState
            state::class.java
            // Modules take the receiver's order. For example, drag states keyed b then a give
            // modules [b, a], stored in a fresh ArrayList.
            val orderedKeys = (receiver as List<DragState>).map { it.key }
            state.copy(modules = ArrayList(orderedKeys))
        }
    }
}
