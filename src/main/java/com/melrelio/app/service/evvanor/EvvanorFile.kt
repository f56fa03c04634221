/*
 * Models one entry of a remote file listing as a Gson-deserialized, parcelable record, plus a
 * locally built root entry. Every field has a default, so missing JSON keys leave an empty id or
 * name, or a null. The bizId and mimeType fields also accept the keys biziId and mineType. The
 * helpers derive folder status, a playback bizId and an extension from these raw fields.
 */
package com.melrelio.app.service.evvanor

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class EvvanorFile(
    val fileId: String = "",
    val fileName: String = "",
    val fileSize: Long? = null,
    @SerializedName(value = "bizId", alternate = ["biziId"])
    val bizId: String? = null,
    val parentId: String? = null,
    val depth: Int? = null,
    @SerializedName(value = "mimeType", alternate = ["mineType"])
    val mimeType: String? = null,
    val fileType: Int? = null,
    val resType: Int? = null,
    val ext: String? = null,
    val ctime: Long? = null,
    val fullParentIds: String? = null,
    val thumbnail: String? = null,
    val videoResource: List<EvvanorVideoResource>? = null,
    val sizeInfo: EvvanorSizeInfo? = null,
    val playerSourceId: String? = null,
    val absolutePath: String? = null
) : Parcelable {

    companion object {
        const val ROOT_FILE_ID = "##root"

        /**
         * Builds a root with an empty absolutePath; isRoot checks only the fixed id, so any entry
         * carrying that id counts as root.
         */
        fun createRoot(playerSourceId: String): EvvanorFile =
            EvvanorFile(
                fileId = ROOT_FILE_ID,
                fileName = "\u5149\u9e2d\u4e91\u76d8",
                resType = 2,
                playerSourceId = playerSourceId,
                absolutePath = ""
            )
    }

    fun isRoot(): Boolean = fileId == ROOT_FILE_ID

    // resType 2 marks a folder; the root always counts as one.
    fun isFolder(): Boolean = isRoot() || resType == 2

    // Prefers the file's own bizId, then the default-resolution resource, then the first resource.
    fun bestBizId(): String? {
        bizId?.takeIf { !it.isBlank() }?.let { return it }
        return videoResource?.firstOrNull { it.info?.defaultResolution == true }?.bizId
            ?: videoResource?.firstOrNull()?.bizId
    }

    // Lower-case extension without a leading dot, falling back to the file name's suffix.
    fun normalizedExtension(): String {
        // ".MP4" gives "mp4".
        val fromExt = ext?.trimStart('.')?.lowercase().orEmpty()
        if (!fromExt.isBlank()) return fromExt
        // For "a.tar.GZ" this yields "gz"; with no dot it yields an empty string.
        return fileName.substringAfterLast('.', "").lowercase()
    }
}
