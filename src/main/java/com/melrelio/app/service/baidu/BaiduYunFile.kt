/*
 * Holds one cloud-drive file or folder entry, filled by Gson from the JSON keys named in
 * @SerializedName, and derives display values from its isdir, category, size and filename fields.
 * Instances pass between Android components as a Parcelable. writeToParcel writes the fields in a
 * fixed order, putting a 1/0 presence int ahead of each nullable number, and CREATOR reads them
 * back in that same order, so adding or reordering a field means changing both sides together.
 */
package com.melrelio.app.service.baidu

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BaiduYunFile(
    @SerializedName("fs_id") val fsId: Long,
    @SerializedName("path") val path: String,
    @SerializedName("server_filename") val serverFilename: String,
    @SerializedName("size") val size: Long,
    @SerializedName("server_mtime") val serverMtime: Long? = null,
    @SerializedName("server_ctime") val serverCtime: Long? = null,
    @SerializedName("local_mtime") val localMtime: Long? = null,
    @SerializedName("local_ctime") val localCtime: Long? = null,
    @SerializedName("isdir") val isdir: Int,
    @SerializedName("category") val category: Int,
    @SerializedName("md5") val md5: String? = null,
    @SerializedName("dir_empty") val dirEmpty: Int? = null,
    @SerializedName("thumbs") val thumbs: List<String>? = null,
    @SerializedName("dlink") val dlink: String? = null,
    var playerSourceUrl: String? = null
) : Parcelable {

    /**
     * Only the value 1 counts as a folder, so 0 or any other value is treated as a file.
     */
    val isFolder: Boolean get() = isdir == 1
    /**
     * Codes 1 to 4 have boolean helpers; fileTypeDescription uses the same codes and also labels 5
     * to 7.
     */
    val isVideo: Boolean get() = category == 1
    val isMusic: Boolean get() = category == 2
    val isImage: Boolean get() = category == 3
    val isDoc: Boolean get() = category == 4

    /**
     * Uses binary units, checked from largest to smallest; folders always show "--" whatever their
     * size.
     */
    val formattedSize: String get() {
        if (isFolder) return "--"
        val gb = 1024 * 1024 * 1024
        val mb = 1024 * 1024
        val kb = 1024
        return when {
            // Integer division truncates, so 1,572,864 bytes gives "1MB" rather than "1.5MB", and
            // 1023 bytes stays "1023B".
            size >= gb -> "${size / gb}GB"
            size >= mb -> "${size / mb}MB"
            size >= kb -> "${size / kb}KB"
            else -> "${size}B"
        }
    }

    /**
     * Takes the text after the last dot, so "a.tar.gz" gives "gz"; a name with no dot, or one
     * ending in a dot, gives null instead of an empty string.
     */
    val fileExtension: String? get() {
        val ext = serverFilename.substringAfterLast('.', "")
        return if (ext.isNotEmpty()) ext else null
    }

    /**
     * Any category outside 1 to 7 falls back to the final label.
     */
    val fileTypeDescription: String get() {
        return when (category) {
            1 -> "视频"
            2 -> "音频"
            3 -> "图片"
            4 -> "文档"
            5 -> "应用"
            6 -> "其他"
            7 -> "种子"
            else -> "未知"
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(fsId)
        parcel.writeString(path)
        parcel.writeString(serverFilename)
        parcel.writeLong(size)
        
        // A nullable number can't be written directly, so a flag comes first and the value is
        // written only when it is present.
        parcel.writeInt(if (serverMtime != null) 1 else 0)
        serverMtime?.let { parcel.writeLong(it) }
        
        parcel.writeInt(if (serverCtime != null) 1 else 0)
        serverCtime?.let { parcel.writeLong(it) }
        
        parcel.writeInt(if (localMtime != null) 1 else 0)
        localMtime?.let { parcel.writeLong(it) }
        
        parcel.writeInt(if (localCtime != null) 1 else 0)
        localCtime?.let { parcel.writeLong(it) }
        
        parcel.writeInt(isdir)
        parcel.writeInt(category)
        parcel.writeString(md5)
        
        parcel.writeInt(if (dirEmpty != null) 1 else 0)
        dirEmpty?.let { parcel.writeInt(it) }
        
        // A null thumbs list is written as null, and createStringArrayList returns null for it on
        // reading.
        parcel.writeStringList(thumbs)
        parcel.writeString(dlink)
        parcel.writeString(playerSourceUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaiduYunFile> = object : Parcelable.Creator<BaiduYunFile> {
            override fun createFromParcel(parcel: Parcel): BaiduYunFile {
                // Reads in exactly the order writeToParcel wrote; path and serverFilename are
                // asserted non-null, so a null in either throws here.
                return BaiduYunFile(
                    fsId = parcel.readLong(),
                    path = parcel.readString()!!,
                    serverFilename = parcel.readString()!!,
                    size = parcel.readLong(),
                    serverMtime = if (parcel.readInt() != 0) parcel.readLong() else null,
                    serverCtime = if (parcel.readInt() != 0) parcel.readLong() else null,
                    localMtime = if (parcel.readInt() != 0) parcel.readLong() else null,
                    localCtime = if (parcel.readInt() != 0) parcel.readLong() else null,
                    isdir = parcel.readInt(),
                    category = parcel.readInt(),
                    md5 = parcel.readString(),
                    dirEmpty = if (parcel.readInt() != 0) parcel.readInt() else null,
                    thumbs = parcel.createStringArrayList(),
                    dlink = parcel.readString(),
                    playerSourceUrl = parcel.readString()
                )
            }
            override fun newArray(size: Int): Array<BaiduYunFile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
