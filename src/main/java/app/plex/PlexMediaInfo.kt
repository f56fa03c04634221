/*
 * Holds one media entry's Gson-mapped metadata and writes it into an Android Parcel for
 * PlexMediaInfoCreator, which must read the fields back in exactly this order. Each nullable
 * number gets a presence flag, with zero meaning null, and the part list is written as its size
 * followed by each part's own parcel form.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable
import app.media.StringParcels
import com.google.gson.annotations.SerializedName

data class PlexMediaInfo(
    @SerializedName("id") val id: Int,
    @SerializedName("duration") val duration: Int?,
    @SerializedName("bitrate") val bitrate: Int?,
    @SerializedName("width") val width: Int?,
    @SerializedName("height") val height: Int?,
    @SerializedName("aspectRatio") val aspectRatio: Double?,
    @SerializedName("audioChannels") val audioChannels: Int?,
    @SerializedName("audioCodec") val audioCodec: String?,
    @SerializedName("videoCodec") val videoCodec: String?,
    @SerializedName("videoResolution") val videoResolution: String?,
    @SerializedName("container") val container: String?,
    @SerializedName("videoFrameRate") val videoFrameRate: String?,
    @SerializedName("videoProfile") val videoProfile: String?,
    @SerializedName("Part") val parts: List<MediaPart>
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)

        // A null writes a lone 0; otherwise the helper gets flag 1 and the value, which the
        // creator reads back as a nonzero flag followed by an int.
        if (duration == null) dest.writeInt(0) else StringParcels.writeIntegerPair(dest, 1, duration)
        if (bitrate == null) dest.writeInt(0) else StringParcels.writeIntegerPair(dest, 1, bitrate)
        if (width == null) dest.writeInt(0) else StringParcels.writeIntegerPair(dest, 1, width)
        if (height == null) dest.writeInt(0) else StringParcels.writeIntegerPair(dest, 1, height)

        // The same flag scheme is written inline here: 1 then the double, or 0 alone.
        if (aspectRatio == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(aspectRatio)
        }

        if (audioChannels == null) dest.writeInt(0) else StringParcels.writeIntegerPair(dest, 1, audioChannels)

        dest.writeString(audioCodec)
        dest.writeString(videoCodec)
        dest.writeString(videoResolution)
        dest.writeString(container)
        dest.writeString(videoFrameRate)
        dest.writeString(videoProfile)
        // The count goes first so the creator can size its list and knows how many parts follow.
        dest.writeInt(parts.size)
        for (part in parts) {
            part.writeToParcel(dest, flags)
        }
    }

    /**
     * A companion named CREATOR becomes the static field Android looks up when unparceling, and
     * all reading is delegated to PlexMediaInfoCreator.
     */
    companion object CREATOR : Parcelable.Creator<PlexMediaInfo> by PlexMediaInfoCreator()
}
