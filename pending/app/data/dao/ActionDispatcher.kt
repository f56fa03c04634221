/*
 * Bundles five unrelated callbacks into one function object whose behavior is picked by kind.
 * target holds the captured receiver, and input is the per-call argument. Kind 0 deletes a
 * library_sections row by id on a SQLite connection. Kind 1 forwards a seek, kind 2 toggles or
 * switches the home list sort and refreshes the list, and kind 3 opens a feed item's media. Any
 * other kind reapplies filters on a media list activity. Each branch casts input and target to the
 * types it needs, so pairing a kind with the wrong target throws ClassCastException.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection
import app.feed.FeedItem
import app.library.ui.HomeSortField
import app.library.ui.HomeSortState
import app.panorama.HomePanoramaCallbacks
import app.home.HomePanoramaWorkId
import com.melrelio.app.ui.home.library.MelreLioVideoListActivity
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity
import com.melrelio.app.ui.player.PlayerControls

class ActionDispatcher(val kind: Int, val target: Any?) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val statement = (input as SQLiteConnection)
                    .prepare("DELETE FROM library_sections WHERE id = ?")
                val id = target as String?
                try {
                    if (id == null) {
                        // A null id is bound as SQL NULL, and since `id = NULL` never matches, no
                        // row is deleted in that case.
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, id)
                    }
                    statement.step()
                    Unit
                } finally {
                    // Closing in finally releases the prepared statement even when binding or
                    // stepping throws.
                    statement.close()
                }
            }
            1 -> {
                val fraction = input as Float
                val controls = target as PlayerControls
                // When onSeekRequested is null nothing happens; otherwise, e.g. fraction 0.25 with
                // durationMs 200000 passes 50000.0.
                val callback = controls.onSeekRequested
                // Convert the seek fraction into a position within the media duration
                callback?.invoke(fraction * controls.playbackState.durationMs)
                Unit
            }
            2 -> {
                val field = input as HomeSortField
                val activity = target as MelreLioVideoListActivity
                val current = activity.sort
                val currentField = current.sort
                // Picking the active field flips direction, e.g. NAME ascending becomes NAME
                // descending; a different field starts ascending only for NAME and descending for
                // every other field.
                val newState = if (field == currentField) {
                    HomeSortState(currentField, !current.ascending)
                } else {
                    HomeSortState(field, field == HomeSortField.NAME)
                }
                activity.sort = newState
                // The new state is stored before updateMediaList(true) runs, so the refresh sees
                // the updated sort.
                activity.updateMediaList(true)
                Unit
            }
            3 -> {
                val item = input as FeedItem
                val media = item.media
                // Feed items without media are ignored; otherwise the media's server type and id
                // form the work id handed to onOpenItem.
                if (media != null) {
                    (target as HomePanoramaCallbacks).onOpenItem.invoke(HomePanoramaWorkId(media.serverType, media.id))
                }
                Unit
            }
            else -> {
                (target as MediaVideoListActivity).applyFilters()
                Unit
            }
        }
    }
}
