package app.ui.compose

import app.logging.MediaIds
import app.mediasource.ui.MediaServerManageItem
import app.model.PlayerSource
import com.google.gson.Gson

/** Rules over the home pane's server cards: which sources get a card, and each card's keys. */
object PlaybackState {
    val gson = Gson()

    private val serverTypes = setOf("plex", "emby", "jellyfin", "feiniu")

    /** Media server sources are the ones shown as server cards. */
    fun isShown(source: PlayerSource): Boolean = source.type in serverTypes

    /** A source the home pane can switch to, i.e. one that gets a server card. */
    fun isPlayable(source: PlayerSource): Boolean = isShown(source)

    fun sourceId(item: MediaServerManageItem): String = item.source.id

    /**
     * The key of the media folder a card stands for, as the folders are keyed: a Plex card by its
     * account's resource, the other servers by source id. A Plex card without an account has none.
     */
    fun folderKey(item: MediaServerManageItem): String? {
        val source = item.source
        return when (source.type) {
            "plex" -> item.plexResource?.let { MediaIds.plexKey(source, it) }
            "emby", "jellyfin", "feiniu" -> "emby|${source.id}"
            else -> null
        }
    }
}
