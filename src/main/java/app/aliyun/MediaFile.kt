package app.aliyun

import android.os.Parcelable
import app.model.PlayerSource

/**
 * Base interface for all media file types across different providers.
 * Provides common operations that all file types must support.
 */
interface MediaFile : Parcelable {
    /**
     * Get the display name of the file.
     */
    val name: String

    /**
     * Get the file size in bytes.
     */
    val size: Long?

    /** The size as readable text in steps of 1024, e.g. "1.5MB"; null when no positive size is known. */
    val sizeText: String?
        get() = size?.takeIf { it > 0 }?.let {
            when {
                it >= 1073741824 -> String.format("%.1fGB", it / 1073741824.0)
                it >= 1048576 -> String.format("%.1fMB", it / 1048576.0)
                it >= 1024 -> String.format("%.1fKB", it / 1024.0)
                else -> "${it}B"
            }
        }

    /**
     * Get the player source associated with this file.
     */
    val playerSource: PlayerSource

    /**
     * The file's own path entry; most sources keep the file name here.
     */
    val path: String

    /**
     * Get the full path of the file.
     */
    val path2: String

    /**
     * Get the direct download URL for the file.
     */
    suspend fun getDownloadUrl(): String?

    val isNotRoot: Boolean

    /**
     * The Baidu implementation treats only the path "/" as root for both this check and isNotRoot.
     */
    val isNotRootPath: Boolean

    /**
     * Get the formatted time of the file, if available.
     */
    val formattedTime: String?

    /**
     * Check if this folder is already in the library.
     */
    val isCached: Boolean

    /**
     * Null when there is nothing to return. Callers must handle the null.
     */
    val firstEntry: String?

    val isShared: Boolean

    val isHidden: Boolean

    /**
     * Check if this file is a video file.
     */
    val isVideo: Boolean

    /**
     * Check if this file is a folder/directory.
     */
    val isFolder: Boolean

    val absolutePath: String

    /**
     * Get all child files under this folder.
     * Returns empty list if this is not a folder.
     *
     * @return List of child files, or empty list if not a folder
     */
    suspend fun listChildren(): List<MediaFile>
}
