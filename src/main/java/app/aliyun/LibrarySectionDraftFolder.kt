package app.aliyun

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Identified by key(), so equal folder ids from different sources stay distinct.
 */
@Parcelize
data class LibrarySectionDraftFolder(
    val sourceId: String,
    val sourceName: String,
    val sourceType: String,
    val folderId: String,
    val folderName: String,
    val folderPath: String
) : Parcelable {

    /** Key made of the source id and the folder id. */
    fun key(): String = "$sourceId:$folderId"

    // The folder picker's names for the same values
    val key: String
        get() = key()

    val name: String
        get() = folderName

    val path: String
        get() = folderPath
}
