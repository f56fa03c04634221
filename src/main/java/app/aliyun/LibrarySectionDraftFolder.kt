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
}
