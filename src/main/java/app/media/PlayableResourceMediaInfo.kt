/*
 * Technical details of one playable resource, every field optional, made parcelable. writeToParcel
 * writes fields in declaration order: each nullable number is preceded by a flag, just 0 with
 * nothing after it when null, while strings go straight to writeString, which accepts null. A
 * creator reading this must consume the same flags and fields in exactly this order, or every
 * later field is misread.
 */
package app.media

import android.os.Parcel
import android.os.Parcelable
import app.util.ParcelWriter

data class PlayableResourceMediaInfo(
    val width: Int?,
    val height: Int?,
    val durationSeconds: Double?,
    val dynamicRange: String? = null,
    val videoCodec: String? = null,
    val bitrateBps: Long? = null,
    val audioCodec: String? = null,
    val audioChannels: Int? = null,
    val fileSizeBytes: Long? = null,
    val sourceDisplayName: String? = null,
) : Parcelable {
    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (width == null) {
            dest.writeInt(0)
        } else {
            // Passed 1 and the value, mirroring the explicit flag-then-value writes used for
            // durationSeconds below.
            StringParcels.writeIntegerPair(dest, 1, width)
        }
        if (height == null) {
            dest.writeInt(0)
        } else {
            StringParcels.writeIntegerPair(dest, 1, height)
        }
        if (durationSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(durationSeconds)
        }
        dest.writeString(dynamicRange)
        dest.writeString(videoCodec)
        if (bitrateBps == null) {
            dest.writeInt(0)
        } else {
            // Same present-flag pattern, here for a Long value.
            ParcelWriter.writeIntAndLong(dest, 1, bitrateBps)
        }
        dest.writeString(audioCodec)
        if (audioChannels == null) {
            dest.writeInt(0)
        } else {
            StringParcels.writeIntegerPair(dest, 1, audioChannels)
        }
        if (fileSizeBytes == null) {
            dest.writeInt(0)
        } else {
            ParcelWriter.writeIntAndLong(dest, 1, fileSizeBytes)
        }
        dest.writeString(sourceDisplayName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayableResourceMediaInfo> = PlayableResourceMediaInfoCreator()
    }
}
