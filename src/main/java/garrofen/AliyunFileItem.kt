/*
 * Holds one drive entry as Gson reads it from JSON, derives kind flags from the type and category
 * strings, and writes every field to a Parcel so FileItemCreator can rebuild it. playerSourceURL
 * and absolutePath have no JSON names and are mutable, so they can be set after parsing and still
 * travel through the Parcel.
 */
package garrofen

import android.os.Parcel
import android.os.Parcelable
import app.util.ParcelWriter
import com.google.gson.annotations.SerializedName

data class AliyunFileItem(
    @SerializedName("drive_id") val driveId: String,
    @SerializedName("file_id") val fileId: String,
    @SerializedName("name") val name: String,
    @SerializedName("type") private val type: String,
    @SerializedName("size") val size: Long?,
    @SerializedName("parent_file_id") val parentFileId: String?,
    @SerializedName("category") private val category: String?,
    @SerializedName("file_extension") val fileExtension: String?,
    @SerializedName("mime_type") private val mimeType: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("updated_at") private val updatedAt: String?,
    @SerializedName("thumbnail") val thumbnail: String?,
    @SerializedName("url") private val url: String?,
    @SerializedName("download_url") private val downloadUrl: String?,
    @SerializedName("preview_url") private val previewUrl: String?,
    var playerSourceURL: String? = null,
    var absolutePath: String? = null
) : Parcelable {

    /**
     * Category matches are exact and case-sensitive, and a null category makes isVideo, isImage
     * and isAudio all false.
     */
    val isVideo: Boolean
        get() = category == "video"

    val isImage: Boolean
        get() = category == "image"

    /**
     * Folder detection uses type, not category.
     */
    val isFolder: Boolean
        get() = type == "folder"

    val isAudio: Boolean
        get() = category == "audio"

    /**
     * Builds a folder entry from the ids and name alone, with every optional field null and
     * absolutePath left at its default.
     */
    constructor(
        driveId: String, fileId: String, name: String, playerSourceURL: String? = null
    ) : this(
        driveId = driveId,
        fileId = fileId,
        name = name,
        type = "folder",
        size = null,
        parentFileId = null,
        category = null,
        fileExtension = null,
        mimeType = null,
        createdAt = null,
        updatedAt = null,
        thumbnail = null,
        url = null,
        downloadUrl = null,
        previewUrl = null,
        playerSourceURL = playerSourceURL
    )

    override fun describeContents(): Int = 0

    /**
     * The write order is the Parcel format, so FileItemCreator must read fields in this same
     * order, and reordering either side corrupts unparceling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(driveId)
        dest.writeString(fileId)
        dest.writeString(name)
        dest.writeString(type)
        // A null size becomes a single 0 int, so the reader must check the leading flag before
        // reading a long.
        if (size == null) dest.writeInt(0) else ParcelWriter.writeIntAndLong(dest, 1, size)
        dest.writeString(parentFileId)
        dest.writeString(category)
        dest.writeString(fileExtension)
        dest.writeString(mimeType)
        dest.writeString(createdAt)
        dest.writeString(updatedAt)
        dest.writeString(thumbnail)
        dest.writeString(url)
        dest.writeString(downloadUrl)
        dest.writeString(previewUrl)
        dest.writeString(playerSourceURL)
        dest.writeString(absolutePath)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AliyunFileItem> = FileItemCreator()
    }
}
