/*
 * Holds one media entry's metadata, filled by Gson from the JSON keys named in the annotations,
 * and lets it be sent through an Android Parcel. A Parcel is read back by position, so
 * createFromParcel must read the fields in exactly the order and format that writeToParcel writes
 * them. Nested parts are written and read by PlexMediaPart's own methods.
 */
package com.melrelio.app.service.plex

import android.os.Parcel
import android.os.Parcelable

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
    @SerializedName("Part") val parts: List<PlexMediaPart>
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
         * up by that name.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlexMediaInfo> {
            override fun createFromParcel(parcel: Parcel): PlexMediaInfo {
                return PlexMediaInfo(
                    id = parcel.readInt(),
                    duration = if (parcel.readInt() == 0) null else parcel.readInt(),
                    bitrate = if (parcel.readInt() == 0) null else parcel.readInt(),
                    width = if (parcel.readInt() == 0) null else parcel.readInt(),
                    height = if (parcel.readInt() == 0) null else parcel.readInt(),
                    aspectRatio = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    audioChannels = if (parcel.readInt() == 0) null else parcel.readInt(),
                    audioCodec = parcel.readString(),
                    videoCodec = parcel.readString(),
                    videoResolution = parcel.readString(),
                    container = parcel.readString(),
                    videoFrameRate = parcel.readString(),
                    videoProfile = parcel.readString(),
                    parts = List(parcel.readInt()) { PlexMediaPart.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<PlexMediaInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // id is not nullable, so it has no presence flag, matching the bare readInt in
        // createFromParcel.
        dest.writeInt(id)
        duration?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        bitrate?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        width?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        height?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        // aspectRatio still uses the int flag, but its value is a double, so the reader must call
        // readDouble at this position.
        aspectRatio?.let { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)
        audioChannels?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        dest.writeString(audioCodec)
        dest.writeString(videoCodec)
        dest.writeString(videoResolution)
        dest.writeString(container)
        dest.writeString(videoFrameRate)
        dest.writeString(videoProfile)
        dest.writeInt(parts.size)
        // Each part writes its own fields straight into the same parcel, right after this object's
        // fields.
        parts.forEach { it.writeToParcel(dest, flags) }
    }
}
