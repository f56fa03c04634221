/*
 * Holds one part of a media entry, filled by Gson and made Parcelable by hand, where the creator
 * reads fields back in the same order that writeToParcel writes them. Its data sits inside
 * PlexMediaInfo's parcel data, and it holds its own streams in turn.
 */
package com.melrelio.app.service.plex

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PlexMediaPart(
    @SerializedName("id") val id: Int?,
    @SerializedName("key") val key: String?,
    @SerializedName("duration") val duration: Int?,
    @SerializedName("file") val file: String?,
    @SerializedName("size") val size: Int?,
    @SerializedName("container") val container: String?,
    @SerializedName("videoProfile") val videoProfile: String?,
    @SerializedName("Stream") val streams: List<PlexStream>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlexMediaPart> {
            override fun createFromParcel(parcel: Parcel): PlexMediaPart {
                return PlexMediaPart(
                    id = if (parcel.readInt() == 0) null else parcel.readInt(),
                    key = parcel.readString(),
                    duration = if (parcel.readInt() == 0) null else parcel.readInt(),
                    file = parcel.readString(),
                    size = if (parcel.readInt() == 0) null else parcel.readInt(),
                    container = parcel.readString(),
                    videoProfile = parcel.readString(),
                    streams = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                        PlexStream.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<PlexMediaPart?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        id?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        dest.writeString(key)
        duration?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        dest.writeString(file)
        size?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        dest.writeString(container)
        dest.writeString(videoProfile)
        streams?.let { dest.writeInt(1); dest.writeInt(it.size); it.forEach { stream -> stream.writeToParcel(dest, flags) } }
            ?: dest.writeInt(0)
    }
}
