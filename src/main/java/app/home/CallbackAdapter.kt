package app.home

import app.data.model.MediaItem
import app.emby.EmbyMediaWrapper
import app.mediaserver.ui.MediaContentLoadAction
import app.mediaserver.ui.MediaFetchAction2
import app.mediaserver.ui.HomeSectionAdapter
import app.plex.PlexMediaWrapper
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.PlayerSource

/**
 * action 为 0 时在 MelreLioLibraryActivity 中打开所选媒体源;
 * 其他情况下处理分区内媒体条目的点击。
 */
class CallbackAdapter(
    private val action: Int,
    private val target: Any
) : (Any) -> Unit {
    override fun invoke(item: Any) {
        when (action) {
            // item must be a PlayerSource here. Any other type throws on the cast.
            0 -> (target as MelreLioLibraryActivity).openSource(item as PlayerSource)
            else -> {
                val media = item as MediaItem
                val listener = target as HomeSectionAdapter
                when (media) {
                    is PlexMediaWrapper -> {
                        val plexItem = media.plexMedia
                        val type = plexItem.type.lowercase()
                        // Plex episodes take the async load path only when both the show key and
                        // the click tracker are present. Otherwise the click goes straight to
                        // onMediaClick.
                        if (type == "episode" && plexItem.grandparentRatingKey != null && listener.embyClient != null) {
                            // Each click gets a new scope on the main dispatcher. Nothing here
                            // keeps or cancels the job.
                            CoroutineScope(Dispatchers.Main).launch(
                                block = MediaContentLoadAction(listener, media.resource, media, plexItem)
                            )
                        } else {
                            listener.onMediaClick(media)
                        }
                    }
                    is EmbyMediaWrapper -> {
                        val embyItem = media.embyItem
                        val itemId = embyItem.seriesId
                        // The listener's Emby client is preferred, and a client built from the item's
                        // own connection is the fallback.
                        val embyClient = listener.embyClient ?: media.createEmbyClient()
                        // The type match ignores case, so "Episode" and "EPISODE" both count. A
                        // null or blank series id falls back to a plain click.
                        val isEpisode = embyItem.type.equals("episode", ignoreCase = true)
                        if (isEpisode && !itemId.isNullOrBlank()) {
                            CoroutineScope(Dispatchers.Main).launch(
                                block = MediaFetchAction2(listener, embyClient, media, itemId)
                            )
                        } else {
                            listener.onMediaClick(media)
                        }
                    }
                    else -> {
                        listener.onMediaClick(media)
                    }
                }
            }
        }
    }
}
