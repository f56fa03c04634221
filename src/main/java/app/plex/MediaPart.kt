/*
 * Holds one media part read from JSON by Gson and lets Android pass it between components as a
 * Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same
 * order. The nullable numbers and the stream list each get an int flag first, 0 for null and 1 for
 * present, and the value follows only when the flag is 1. Streams are written inline through
 * PlexStream's own writeToParcel and read back through PlexStream.CREATOR.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MediaPart(
    @SerializedName("id") val id: Int?,
    @SerializedName("key") val key: String?,
    @SerializedName("duration") val duration: Int?,
    @SerializedName("file") val file: String?,
    @SerializedName("size") val size: Long?,
    @SerializedName("container") val container: String?,
    @SerializedName("videoProfile") val videoProfile: String?,
    @SerializedName("Stream") val streams: List<PlexStream>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // An id of 5 writes 1 then 5, while a null id writes only the 0, so the reader must check
        // the flag before reading a value.
        if (id == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(id) }
        dest.writeString(key)
        if (duration == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(duration) }
        dest.writeString(file)
        if (size == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeLong(size) }
        dest.writeString(container)
        dest.writeString(videoProfile)
        if (streams == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(streams.size)
            // Each stream adds no marker of its own, so PlexStream.CREATOR must read exactly what
            // PlexStream.writeToParcel writes, or every later read goes out of step.
            for (stream in streams) stream.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaPart> = object : Parcelable.Creator<MediaPart> {
            override fun createFromParcel(src: Parcel): MediaPart {
                // The reads mirror writeToParcel step by step: a presence flag first, then the
                // value only when the flag is non-zero.
                val id = if (src.readInt() == 0) null else src.readInt()
                val key = src.readString()
                val duration = if (src.readInt() == 0) null else src.readInt()
                val file = src.readString()
                val size = if (src.readInt() == 0) null else src.readLong()
                val container = src.readString()
                val videoProfile = src.readString()
                val streams = if (src.readInt() == 0) {
                    null
                } else {
                    // The count written just before the streams sizes the list and sets how many
                    // PlexStream records are read.
                    val count = src.readInt()
                    ArrayList<PlexStream>(count).apply {
                        repeat(count) { add(PlexStream.CREATOR.createFromParcel(src)) }
                    }
                }
                return MediaPart(id, key, duration, file, size, container, videoProfile, streams)
            }

            override fun newArray(size: Int): Array<MediaPart?> = arrayOfNulls(size)
        }
    }
}
