/*
 * Runs one of two callbacks by kind: 0 opens a detail screen for a media item, and any other value
 * publishes cursor selection-handle info into semantics. For kind 0 the item's concrete type picks
 * the DetailIntents builder. DetailMedia is converted to a catalog entry first, and an
 * unrecognised type yields no intent, so nothing starts.
 */
package app.catalog2

import android.content.Intent
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.foundation.text.selection.SelectionHandleInfo
import androidx.compose.foundation.text.selection.SelectionHandleInfoKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import catalog.CatalogEntry
import com.melrelio.app.ui.detail.MediaDetailActivity
import app.emby.EmbyMediaWrapper
import app.data.model.MediaItem
import app.plex.PlexMediaWrapper

/** Function wrapper that opens a linked media item or sets cursor handle semantics, chosen by [kind]. */
class MediaActionHandler(val kind: Int, val target: Any) : Function1<Any?, Unit> {
    override fun invoke(item: Any?) {
        when (kind) {
            0 -> {
                val media = item as MediaItem
                val activity = target as MediaDetailActivity
                // Kotlin's when takes the first matching branch, so a value matching several of
                // these types uses the earliest one.
                val intent: Intent? = when (media) {
                    is EmbyMediaWrapper -> DetailIntents.embyIntent(activity, media.sourceId, media.itemId)
                    is PlexMediaWrapper -> DetailIntents.plexIntent(activity, media)
                    is DetailMedia -> DetailIntents.catalogIntent(activity, media.toCatalogEntry())
                    is CatalogEntry -> DetailIntents.catalogIntent(activity, media)
                    else -> null
                }
                if (intent != null) {
                    activity.startActivity(intent)
                }
            }
            else -> {
                val semantics = item as SemanticsPropertyReceiver
                // The position is read from the offset provider each time this runs, and the
                // handle is always a visible cursor anchored at its middle.
                semantics[SelectionHandleInfoKey] = SelectionHandleInfo(
                    handle = Handle.Cursor,
                    position = (target as OffsetProvider).provide(),
                    anchor = SelectionHandleAnchor.Middle,
                    visible = true
                )
            }
        }
    }
}
