/*
 * One function type in which kindCode picks how the argument is cast and which call it reaches on
 * the target: a raw scroll delta, showing source options, refreshing the download list, or
 * removing an item from continue watching.
 */
package app.cache

import androidx.compose.foundation.ScrollState
import app.data.model.MediaItem
import app.mediaserver.ui.HomeSectionAdapter
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import com.melrelio.app.ui.home.settings.DownloadManagementActivity
import app.model.MediaDownloadEntity
import app.model.PlayerSource

class DispatchLambda(private val kindCode: Int, private val target: Any) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? =
        when (kindCode) {
            // Returns the delta that was consumed; the other branches return Unit.
            0 -> (target as ScrollState).dispatchRawDelta(value as Float)
            1 -> {
                (target as MelreLioLibraryActivity).showSourceOptions(value as PlayerSource)
                Unit
            }
            2 -> {
                val activity = target as DownloadManagementActivity
                // The list is assigned before rendering, so updateList sees the new
                // downloads.
                @Suppress("UNCHECKED_CAST")
                activity.downloads = value as List<MediaDownloadEntity>
                activity.updateList()
                Unit
            }
            else -> {
                (target as HomeSectionAdapter).onRemoveFromContinueWatchingClick(value as MediaItem)
                Unit
            }
        }
}
