package app.browse.model

import android.os.Parcelable
import app.model.PlayerSource

/**
 * A file or folder on a player source's cloud drive or share, as the file browser lists it.
 */
interface CloudFile : Parcelable {
    val playerSource: PlayerSource
    val name: String

    /** Where the file stands on its source; unique among the source's files. */
    val path: String

    /** The path shown to the user; the root when the file has none. */
    val pathOrRoot: String

    /** Bytes; null for folders and files whose size the source does not give. */
    val size: Long?
    val isDirectory: Boolean

    /** True for video files the player can open. */
    val isMediaFile: Boolean
    val isVideo: Boolean
    val isAudio: Boolean
    val isImage: Boolean

    /** When the file was last changed, as the source gives it ("yyyy-MM-dd HH:mm" or ISO text); null if unknown. */
    val modifiedDate: String? get() = null

    /** Lower-cased text after the last dot of the name; null for folders and names without one. */
    val extension: String?
        get() = if (isDirectory) null else name.substringAfterLast('.', "").lowercase().ifEmpty { null }

    /** Address of a preview image, where the storage offers one. */
    val thumbnailUrl: String? get() = null

    /** The address a file that is no PlayableMedia streams from; null where the storage gives none. */
    suspend fun resolveStreamUrl(): String? = null

    /** The folder's children; empty for a file. */
    suspend fun listChildren(): List<CloudFile>
}
