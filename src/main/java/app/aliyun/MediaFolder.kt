/*
 * A parcelable top-level library entry whose identifier and icon are derived on each read from its
 * FolderType and its first player source. A file server gets one fixed identifier and the app
 * icon; a media server is keyed and iconed by its first source.
 */
package app.aliyun

import android.os.Parcelable
import app.model.PlayerSource
import app.plex.PlexResource
import com.melrelio.app.R
import com.melrelio.app.data.model.MediaFolder.FolderType
import kotlinx.parcelize.Parcelize

/**
 * A top-level entry of the media library: a folder, or a server with the
 * player sources belonging to it.
 */
@Parcelize
data class MediaFolder(
    val name: String,
    val type: FolderType,
    val sources: List<PlayerSource>,
    val plexResource: PlexResource?
) : Parcelable {

    /** Identifier of this entry. */
    val identifier: String
        get() = when (type) {
            // Every file-server entry gets this same identifier, whatever its name or sources.
            FolderType.FILE_SERVER -> "-1"
            // The combined form needs both a Plex resource and at least one source; source id 7
            // with resource identifier "abc" gives "7-abc".
            FolderType.MEDIA_SERVER -> if (plexResource != null && sources.isNotEmpty()) {
                "${sources.first().id}-${plexResource.identifier}"
            } else {
                // Without a Plex resource only the first source id is used; with no sources this
                // falls back to an empty string.
                sources.firstOrNull()?.id?.toString() ?: ""
            }
        }

    /** Returns the icon resource id for this entry. */
    fun getIconRes(): Int? {
        return when (type) {
            FolderType.FILE_SERVER -> R.mipmap.melrelio_round_icon_round
            // An unlisted source type, or an empty source list, selects the default folder icon.
            FolderType.MEDIA_SERVER -> when (sources.firstOrNull()?.type) {
                "plex" -> R.drawable.ic_folder_kind_plex
                "emby" -> R.drawable.ic_folder_kind_emby
                "jellyfin" -> R.drawable.ic_folder_kind_jellyfin
                "115" -> R.drawable.ic_folder_kind_115
                "baidu" -> R.drawable.ic_folder_kind_baidu
                "aliyun" -> R.drawable.ic_folder_kind_aliyun
                "evvanor" -> R.drawable.ic_folder_kind_evvanor
                "feiniu" -> R.drawable.ic_folder_kind_feiniu
                "smb" -> R.drawable.ic_folder_kind_smb
                "webdav" -> R.drawable.ic_folder_kind_webdav
                "iptv" -> R.drawable.ic_folder_kind_iptv
                else -> R.drawable.ic_folder_kind_default
            }
        }
    }
}
