/*
 * Describes one drive file or folder entry. Gson fills the fields through the SerializedName keys,
 * and the object is Parcelable so it can be passed in Bundles or Intents. Only the ids, name and
 * type are non-null. The two var fields have no JSON key and are set locally after parsing.
 */
package com.melrelio.app.service.aliyun

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class AliyunFileItem(
    @SerializedName("drive_id")
    val driveId: String,

    @SerializedName("file_id")
    val fileId: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("size")
    val size: Long? = null,

    @SerializedName("parent_file_id")
    val parentFileId: String? = null,

    @SerializedName("category")
    val category: String? = null,

    @SerializedName("file_extension")
    val fileExtension: String? = null,

    @SerializedName("mime_type")
    val mimeType: String? = null,

    @SerializedName("created_at")
    val createdAt: String? = null,

    @SerializedName("updated_at")
    val updatedAt: String? = null,

    @SerializedName("thumbnail")
    val thumbnail: String? = null,

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("download_url")
    val downloadUrl: String? = null,

    @SerializedName("preview_url")
    val previewUrl: String? = null,

    var playerSourceURL: String? = null,
    var absolutePath: String? = null,
) : Parcelable {
    /**
     * Folder detection reads type, while the media checks below read category. So an entry with
     * category "audio" gives isMusic true and the other three checks false.
     */
    val isFolder: Boolean get() = type == "folder"
    val isMusic: Boolean get() = category == "audio"
    val isDoc: Boolean get() = category == "doc"
    val isVideo: Boolean get() = category == "video"
    val isImage: Boolean get() = category == "image"

    // Items directly under the drive root cannot be renamed
    fun supportRename(): Boolean = parentFileId != "##root"
}
