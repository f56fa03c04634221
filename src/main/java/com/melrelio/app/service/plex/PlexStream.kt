/*
 * Holds one media stream's fields, filled from JSON by Gson through @SerializedName, and lets it
 * travel inside an Android Parcel. writeToParcel and createFromParcel must handle the same fields
 * in the same order, since a Parcel is read back strictly in sequence. streamType is widened to
 * Int on write and narrowed back on read. Each nullable Boolean is stored as a presence flag,
 * followed by its value only when present.
 */
package com.melrelio.app.service.plex

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PlexStream(
    @SerializedName("id") val id: Long,
    @SerializedName("streamType") val streamType: Short,
    @SerializedName("key") val key: String?,
    @SerializedName("displayTitle") val displayTitle: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("language") val language: String?,
    @SerializedName("languageCode") val languageCode: String? = null,
    @SerializedName("codec") val codec: String? = null,
    @SerializedName("default") val isDefault: Boolean? = null,
    @SerializedName("forced") val isForced: Boolean? = null,
    @SerializedName("selected") val isSelected: Boolean? = null
) : Parcelable {
    
    /**
     * Zero declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        // The value started as a Short, so toShort on read restores it exactly.
        dest.writeInt(streamType.toInt())
        dest.writeString(key)
        dest.writeString(displayTitle)
        dest.writeString(title)
        dest.writeString(language)
        dest.writeString(languageCode)
        dest.writeString(codec)
        
        // Handle Boolean? manually
        if (isDefault == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (isDefault) 1 else 0) }
        if (isForced == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (isForced) 1 else 0) }
        if (isSelected == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (isSelected) 1 else 0) }
    }

    companion object CREATOR : Parcelable.Creator<PlexStream> {
        override fun createFromParcel(parcel: Parcel): PlexStream {
            // Kotlin evaluates these named arguments left to right as written, so their order here
            // must stay matched to the write order. The value read is only consumed when the flag
            // is non-zero.
            return PlexStream(
                id = parcel.readLong(),
                streamType = parcel.readInt().toShort(),
                key = parcel.readString(),
                displayTitle = parcel.readString(),
                title = parcel.readString(),
                language = parcel.readString(),
                languageCode = parcel.readString(),
                codec = parcel.readString(),
                isDefault = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isForced = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isSelected = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Part of the Parcelable.Creator contract; the returned slots start as null.
         */
        override fun newArray(size: Int): Array<PlexStream?> {
            return arrayOfNulls(size)
        }
    }
}
