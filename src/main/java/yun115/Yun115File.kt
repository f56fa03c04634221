/*
 * Holds one entry of a file listing, mapped from short JSON keys through Gson's @SerializedName,
 * and lets it pass between Android components as a Parcelable. The getters and checks all read the
 * raw fields: the size text comes from s, the folder test from fc, and the kind tests from the
 * extension in fn. writeToParcel and CREATOR.createFromParcel must keep the same field order, with
 * an int flag written before the nullable Long s. The mutable playerSourceId and absolutePath
 * travel through the parcel as well.
 */
package yun115

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Yun115File(
    @SerializedName("fid")
    val fid: String,
    @SerializedName("aid")
    val aid: String,
    @SerializedName("pid")
    val pid: String,
    @SerializedName("fc")
    val fc: String,
    @SerializedName("fn")
    val fn: String,
    @SerializedName("fco")
    val fco: String?,
    @SerializedName("ism")
    val ism: String,
    @SerializedName("isp")
    val isp: Int,
    @SerializedName("pc")
    val pc: String?,
    @SerializedName("upt")
    val upt: String,
    @SerializedName("uet")
    val uet: String,
    @SerializedName("uppt")
    val uppt: String,
    @SerializedName("isv")
    val isv: Int,
    @SerializedName("s")
    val s: Long?,
    var playerSourceId: String?,
    var absolutePath: String?
) : Parcelable {
    /**
     * Null when s is null or not positive. Otherwise the branches run largest unit first, so the
     * biggest binary unit the size reaches wins, with one decimal. For example, 1_572_864 is 1.5 ×
     * 1_048_576, giving "1.5MB", while 512 gives "512B". The decimal separator follows the default
     * locale.
     */
    val sizeText: String?
        get() =
            this.s?.takeIf { it > 0 }?.let {
                when {
                    it >= 1_073_741_824 -> "%.1fGB".format(it.toDouble() / 1_073_741_824)
                    it >= 1_048_576 -> "%.1fMB".format(it.toDouble() / 1_048_576)
                    it >= 1_024 -> "%.1fKB".format(it.toDouble() / 1_024)
                    else -> "${it}B"
                }
            }

    val fileName: String get() = fn

    /** Id of the folder that holds this entry; "0" is the top folder. */
    val parentId: String get() = pid

    /**
     * Null when the JSON carried no pc.
     */
    val pickCode: String? get() = pc

    /**
     * Reads uppt, not upt or uet.
     */
    val uploadTime: String get() = uppt

    // File extension, or null when there is none
    fun displayName(): String? = fn.substringAfterLast('.', "").takeIf { it.isNotEmpty() }

    /**
     * The name checks look for ".iso" or ".strm" anywhere in the lowercased name, not only at the
     * end, so "a.iso.txt" also counts.
     */
    fun canStream(): Boolean =
        isv == 1 ||
        fn.lowercase().contains(".iso") ||
        fn.lowercase().contains(".strm")

    /**
     * Compares the lowercased text after the last dot with the list. For example, "IMG.JPG" gives
     * "jpg" and so true. A name with no dot gives an empty extension and so false.
     */
    fun isImage(): Boolean {
        val imageExtensions =
            listOf(
                "jpg",
                "jpeg",
                "png",
                "gif",
                "bmp",
                "webp",
                "heic",
                "heif",
                "tiff",
                "tif",
                "svg",
                "ico",
                "raw",
                "cr2",
                "nef",
                "arw",
                "dng"
            )
        val extension = fn.substringAfterLast('.', "").lowercase()
        return extension in imageExtensions
    }

    /**
     * An entry counts as a folder only when fc is exactly "0".
     */
    fun isFolder(): Boolean = fc == "0"

    /**
     * Uses the same last-dot, lowercased extension test as isImage, but against audio extensions.
     */
    fun isAudio(): Boolean {
        val audioExtensions =
            listOf(
                "mp3",
                "flac",
                "wav",
                "aac",
                "ogg",
                "wma",
                "m4a",
                "ape",
                "dsd",
                "dsf"
            )
        val extension = fn.substringAfterLast('.', "").lowercase()
        return extension in audioExtensions
    }

    override fun describeContents(): Int = 0

    /**
     * The order of writes here is the contract that CREATOR reads back; moving or adding a field
     * on one side only shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fid)
        dest.writeString(aid)
        dest.writeString(pid)
        dest.writeString(fc)
        dest.writeString(fn)
        dest.writeString(fco)
        dest.writeString(ism)
        dest.writeInt(isp)
        dest.writeString(pc)
        dest.writeString(upt)
        dest.writeString(uet)
        dest.writeString(uppt)
        dest.writeInt(isv)
        // Parcel has no nullable long, so a 0/1 flag says whether a long follows; without it the
        // reader could not tell null from a value.
        if (s == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(s)
        }
        dest.writeString(playerSourceId)
        dest.writeString(absolutePath)
    }

    companion object {
        /** A copy of file bound to the source playerSourceId, standing at absolutePath. */
        fun copyWithSource(file: Yun115File, playerSourceId: String?, absolutePath: String?): Yun115File =
            file.copy(playerSourceId = playerSourceId, absolutePath = absolutePath)

        /** Reads the fields in writeToParcel's order. */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Yun115File> {
            // The !! reads match the non-null properties, which writeToParcel always writes as
            // real strings. The flag read picks between null and the following long.
            override fun createFromParcel(parcel: Parcel): Yun115File = Yun115File(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString(), parcel.readString()!!, parcel.readInt(),
                parcel.readString(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(), parcel.readString()
            )

            override fun newArray(size: Int): Array<Yun115File?> = arrayOfNulls(size)
        }
    }
}
