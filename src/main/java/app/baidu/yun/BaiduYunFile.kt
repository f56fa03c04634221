/*
 * Models one file or directory entry from the cloud drive API, parsed by Gson through the
 * serialized names, and carries it between Android components as a Parcelable. Getters turn the
 * numeric isdir and category codes into flags, fileName gives a usable name or null, and
 * formatSize renders a size label. writeToParcel and createFromParcel must keep the same field
 * order. Each nullable number is preceded by an int flag so the reader knows whether a value
 * follows.
 */
package app.baidu.yun

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * playerSourceUrl has no serialized name and is a var, so callers can set it after parsing; it is
 * the last value written to and read from the parcel.
 */
data class BaiduYunFile(
    @SerializedName("fs_id")
    val fsId: Long,
    @SerializedName("path")
    val path: String,
    @SerializedName("server_filename")
    val serverFilename: String,
    @SerializedName("size")
    val size: Long,
    @SerializedName("server_mtime")
    private val serverMtime: Long? = null,
    @SerializedName("server_ctime")
    val serverCtime: Long? = null,
    @SerializedName("local_mtime")
    private val localMtime: Long? = null,
    @SerializedName("local_ctime")
    private val localCtime: Long? = null,
    @SerializedName("isdir")
    private val isdir: Int,
    @SerializedName("category")
    private val category: Int,
    @SerializedName("md5")
    private val md5: String? = null,
    @SerializedName("dir_empty")
    private val dirEmpty: Int? = null,
    @SerializedName("thumbs")
    val thumbs: List<String>? = null,
    @SerializedName("dlink")
    private val dlink: String? = null,
    var playerSourceUrl: String?
) : Parcelable {
    val isDirectory get() = isdir == 1
    /**
     * Each category check compares against a single code (1 video, 2 audio, 3 image), so an entry
     * matches at most one of these flags.
     */
    val isVideo get() = category == 1
    val isImage get() = category == 3
    val isAudio get() = category == 2

    /**
     * Trims the name and returns null when nothing is left, so "  " gives null while " a.mp4 "
     * gives "a.mp4".
     */
    val fileName
        get() = serverFilename.trim().takeIf {
            it.isNotEmpty()
        }

    fun formatSize(): String {
        // A directory shows a placeholder instead of its size.
        if (this.isDirectory) {
            return "--"
        }
        // Units are 1024-based and division is integer, so values truncate: 1610612736 bytes is
        // 1.5 × 1024³ and prints "1GB", 1536 prints "1KB", 1023 prints "1023B".
        val i = 1024L
        val j = i * i * i

        return when {
            size >= j -> "${size / j}GB"
            size >= i * i -> "${size / (i * i)}MB"
            size >= i -> "${size / i}KB"
            else -> "${size}B"
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(fsId)
        dest.writeString(path)
        dest.writeString(serverFilename)
        dest.writeLong(size)
        // Nullable numbers are written as a presence flag followed by the value.
        val serverMtime = serverMtime
        if (serverMtime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(serverMtime)
        }
        val serverCtime = serverCtime
        if (serverCtime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(serverCtime)
        }
        val localMtime = localMtime
        if (localMtime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(localMtime)
        }
        val localCtime = localCtime
        if (localCtime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(localCtime)
        }
        dest.writeInt(isdir)
        dest.writeInt(category)
        // writeString accepts null, so md5 and dlink need no presence flag, and readString gives
        // the null back.
        dest.writeString(md5)
        val dirEmpty = dirEmpty
        if (dirEmpty == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(dirEmpty)
        }
        // writeStringList also accepts a null list, and createStringArrayList returns null for it.
        dest.writeStringList(thumbs)
        dest.writeString(dlink)
        dest.writeString(playerSourceUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaiduYunFile> =
            object : Parcelable.Creator<BaiduYunFile> {
                // Reads in write order: the four flag-guarded time longs, then isdir and category,
                // md5, the flag-guarded dirEmpty int, thumbs, dlink and playerSourceUrl.
                override fun createFromParcel(source: Parcel): BaiduYunFile =
                    BaiduYunFile(
                        source.readLong(),
                        source.readString()!!,
                        source.readString()!!,
                        source.readLong(),
                        if (source.readInt() == 0) null else source.readLong(),
                        if (source.readInt() == 0) null else source.readLong(),
                        if (source.readInt() == 0) null else source.readLong(),
                        if (source.readInt() == 0) null else source.readLong(),
                        source.readInt(),
                        source.readInt(),
                        source.readString(),
                        if (source.readInt() == 0) null else source.readInt(),
                        source.createStringArrayList(),
                        source.readString(),
                        source.readString()
                    )

                override fun newArray(size: Int): Array<BaiduYunFile?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
