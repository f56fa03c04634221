package mediakey

import com.melrelio.app.service.BaseMedia
import com.melrelio.app.service.catalog.CatalogWork
import com.melrelio.app.service.emby.EmbyMediaWrapper
import com.melrelio.app.service.plex.PlexMediaWrapper
import com.melrelio.app.ui.detail.LocalMediaWrapper

/**
 * The key that identifies this media within its server, the way ActorIdCodec.mediaKey keys a
 * MediaItem: the Emby item id, the Plex rating key, "type:tmdbId" for a catalog work, the local
 * media id. Unknown types give "".
 */
fun BaseMedia.mediaKey(): String = when (this) {
    is EmbyMediaWrapper -> embyItem.id
    is PlexMediaWrapper -> plexMedia.ratingKey
    is CatalogWork -> "$mediaType:$tmdbId"
    is LocalMediaWrapper -> id
    else -> ""
}
