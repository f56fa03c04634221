package app.aliyun

import android.os.Parcelable
import app.model.PlayerSource
import app.plex.PlexResource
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
            // Every folder entry shares the identifier "-1"; only servers are told apart.
            FolderType.FILE_SERVER -> "-1"
            // First source id 7 and server identifier abc give "7-abc".
            FolderType.MEDIA_SERVER -> if (plexResource != null && sources.isNotEmpty()) {
                "${sources.first().id}-${plexResource.identifier}"
            } else {
                // Without a server resource the first source id alone is used; no sources gives an
                // empty string.
                sources.firstOrNull()?.id?.toString() ?: ""
            }
        }

    /** Returns the icon resource id for this entry. */
    fun getIconRes(): Int? {
        return when (type) {
            FolderType.FILE_SERVER -> 2131689475
            // Chosen by the first source's type; unknown or missing types get the default icon.
            FolderType.MEDIA_SERVER -> when (sources.firstOrNull()?.type) {
                "plex" -> 2131231098
                "emby" -> 2131231024
                "jellyfin" -> 2131231057
                "115" -> 2131230981
                "baidu" -> 2131230990
                "aliyun" -> 2131230985
                "evvanor" -> 2131231045
                "feiniu" -> 2131231040
                "smb" -> 2131231108
                "webdav" -> 2131231116
                "iptv" -> 2131231066
                else -> 2131231062
            }
        }
    }
}
