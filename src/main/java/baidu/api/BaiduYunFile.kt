/*
 * A file or directory entry from a Baidu netdisk listing, filled by Gson, with helpers for display
 * name, size text and type checks built on the isdir and category codes. It is Parcelable, with
 * nullable numbers written behind presence flags, and copyWithPlayerSourceUrl builds an instance
 * that differs from its source only in playerSourceUrl.
 */
package baidu.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 百度网盘文件
 */
data class BaiduYunFile(
    @SerializedName("fs_id") val fsId: Long,
    @SerializedName("path") val path: String,
    @SerializedName("server_filename") val serverFilename: String,
    @SerializedName("size") val size: Long,
    @SerializedName("server_mtime") private val serverMtime: Long?,
    @SerializedName("server_ctime") val serverCtime: Long?,
    @SerializedName("local_mtime") private val localMtime: Long?,
    @SerializedName("local_ctime") private val localCtime: Long?,
    @SerializedName("isdir") private val isdir: Int,
    @SerializedName("category") private val category: Int,
    @SerializedName("md5") private val md5: String?,
    @SerializedName("dir_empty") private val dirEmpty: Int?,
    @SerializedName("thumbs") val thumbs: List<String>?,
    @SerializedName("dlink") private val dlink: String?,
    var playerSourceUrl: String?,
) : Parcelable {
    
    /**
     * Gives null instead of an empty string when the trimmed name is empty.
     */
    fun getDisplayName(): String? = serverFilename.trim().takeIf { it.isNotEmpty() }
    
    /**
     * Uses integer division by binary units, so the result is truncated, not rounded. For example,
     * 1,572,864 bytes gives "1MB" and 1023 bytes gives "1023B". Directories always give "--",
     * whatever their size.
     */
    fun getFormattedSize(): String {
        if (isDirectory()) return "--"
        return when {
            size >= 1073741824L -> "${size / 1073741824L}GB"
            size >= 1048576L -> "${size / 1048576L}MB"
            size >= 1024L -> "${size / 1024L}KB"
            else -> "${size}B"
        }
    }
    
    /**
     * Only the exact value 1 counts as a directory; any other isdir value is treated as a file.
     */
    fun isDirectory(): Boolean = isdir == 1
    /**
     * Each check compares category with one fixed code, so a value other than 1, 2 or 3 makes all
     * three checks false.
     */
    fun isVideo(): Boolean = category == 1
    fun isAudio(): Boolean = category == 2
    fun isImage(): Boolean = category == 3
    
    // 以下属性通过 data class 自动生成:
    // - equals() / hashCode()
    // - toString()
    // - copy()
    
    override fun describeContents() = 0

    /**
     * This write sequence is the Parcelable contract with BaiduYunFileCreator, which must read the
     * fields back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(fsId)
        dest.writeString(path)
        dest.writeString(serverFilename)
        dest.writeLong(size)
        
        // Each nullable number is written as an int flag, 0 for null, or 1 followed by the value,
        // so the reader checks the flag first.
        if (serverMtime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(serverMtime)
        }
        
        if (serverCtime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(serverCtime)
        }
        
        if (localMtime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(localMtime)
        }
        
        if (localCtime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(localCtime)
        }
        
        dest.writeInt(isdir)
        dest.writeInt(category)
        // md5, dlink and playerSourceUrl use writeString, which accepts null directly without a
        // flag.
        dest.writeString(md5)
        
        if (dirEmpty == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(dirEmpty)
        }
        
        // thumbs may be null, and writeStringList handles a null list itself.
        dest.writeStringList(thumbs)
        dest.writeString(dlink)
        dest.writeString(playerSourceUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaiduYunFile> = BaiduYunFileCreator()

        /**
         * 创建包含播放 URL 的新 BaiduYunFile
         */
        @JvmStatic
        fun copyWithPlayerSourceUrl(
            baiduYunFile: BaiduYunFile,
            playerSourceUrl: String?
        ): BaiduYunFile {
            // Passes every constructor argument explicitly, including the private fields. The
            // thumbs list reference is shared with the original, not copied.
            return BaiduYunFile(
                baiduYunFile.fsId,
                baiduYunFile.path,
                baiduYunFile.serverFilename,
                baiduYunFile.size,
                baiduYunFile.serverMtime,
                baiduYunFile.serverCtime,
                baiduYunFile.localMtime,
                baiduYunFile.localCtime,
                baiduYunFile.isdir,
                baiduYunFile.category,
                baiduYunFile.md5,
                baiduYunFile.dirEmpty,
                baiduYunFile.thumbs,
                baiduYunFile.dlink,
                playerSourceUrl
            )
        }
    }
}
