package app.util

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A folder of a player source picked for a library: which source it is on, its id there, its
 * display name and its path. key tells folders apart across sources.
 */
@Parcelize
data class FolderEntry(
    val sourceId: String,
    val sourceName: String,
    val sourceType: String,
    val folderId: String,
    val folderName: String,
    val path: String
) : Parcelable {
    val key: String
        get() = "$sourceId:$folderId"

    val name: String
        get() = folderName

    val folderPath: String
        get() = path
}
