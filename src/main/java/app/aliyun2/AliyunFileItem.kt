/*
 * Holds one entry of a drive listing. Gson maps the snake_case JSON keys onto its fields, and
 * Parcelize lets the entry pass between Android components. The secondary constructor builds a
 * folder from just the drive id, file id and name, and sets every other field to null.
 * playerSourceURL and absolutePath have no JSON key and are var, so they are set after parsing.
 */
package app.aliyun2

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 阿里云盘文件项
 */
@Parcelize
data class AliyunFileItem(
    @SerializedName("drive_id") val driveId: String,
    @SerializedName("file_id") val fileId: String,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String,
    @SerializedName("size") val size: Long?,
    @SerializedName("parent_file_id") val parentFileId: String?,
    @SerializedName("category") val category: String?,
    @SerializedName("file_extension") val fileExtension: String?,
    @SerializedName("mime_type") val mimeType: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("updated_at") val updatedAt: String?,
    @SerializedName("thumbnail") val thumbnail: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("download_url") val downloadUrl: String?,
    @SerializedName("preview_url") val previewUrl: String?,
    var playerSourceURL: String?,
    var absolutePath: String?,
) : Parcelable {
    /**
     * 创建文件夹项
     */
    constructor(driveId: String, fileId: String, name: String) : this(
        driveId, fileId, name, "folder",
        null, null, null, null, null, null, null, null, null, null, null, null, null,
    )

    /**
     * True only for the exact string "folder", which means the secondary constructor always yields
     * a folder.
     */
    val isFolder: Boolean
        get() = type == "folder"

    /**
     * Compares category exactly, so a null or differently cased category makes this check false,
     * and the two checks below behave the same way.
     */
    val isVideo: Boolean
        get() = category == "video"

    val isImage: Boolean
        get() = category == "image"

    val isAudio: Boolean
        get() = category == "audio"
}
