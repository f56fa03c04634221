/*
 * Holds one Emby episode as Gson maps it from PascalCase JSON keys, and lets it travel between
 * Android components as a Parcelable. The private Parcel constructor and writeToParcel make up one
 * binary format, so field order and the presence flags must match exactly in both. Android
 * rebuilds instances through CREATOR, which calls that constructor. EmbyUserData and
 * EmbyMediaSource are written inline in the same stream, so their own parcel formats are part of
 * this one.
 */
package com.melrelio.app.service.emby

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Only name, serverId and id have no default, so code that builds an episode must supply them,
 * while every other field falls back to null.
 */
data class EmbyEpisode(
    @SerializedName("Name") val name: String,
    @SerializedName("ServerId") val serverId: String,
    @SerializedName("Id") val id: String,
    @SerializedName("CanDownload") val canDownload: Boolean? = null,
    @SerializedName("IndexNumber") val indexNumber: Int? = null,
    @SerializedName("ParentIndexNumber") val parentIndexNumber: Int? = null,
    @SerializedName("SeriesName") val seriesName: String? = null,
    @SerializedName("SeriesId") val seriesId: String? = null,
    @SerializedName("SeasonId") val seasonId: String? = null,
    @SerializedName("Overview") val overview: String? = null,
    @SerializedName("RunTimeTicks") val runTimeTicks: Long? = null,
    @SerializedName("ImageTags") val imageTags: Map<String, String>? = null,
    @SerializedName("SeriesPrimaryImageTag") val seriesPrimaryImageTag: String? = null,
    @SerializedName("UserData") val userData: EmbyUserData? = null,
    @SerializedName("ProviderIds") val providerIds: Map<String, String>? = null,
    @SerializedName("MediaSources") val mediaSources: List<EmbyMediaSource>? = null
) : Parcelable {
    // Nullable values are preceded by a presence flag (0 = null, 1 = present).
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else {
            // The entry count comes after the presence flag, so a map with one entry is written as
            // 1, 1, key, value, and an empty map is written as 1, 0. mutableMapOf keeps the keys
            // in the order they were written.
            val size = parcel.readInt()
            val map = mutableMapOf<String, String>()
            repeat(size) {
                val key = parcel.readString()!!
                val value = parcel.readString()!!
                map[key] = value
            }
            map
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else EmbyUserData.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val map = mutableMapOf<String, String>()
            repeat(size) {
                val key = parcel.readString()!!
                val value = parcel.readString()!!
                map[key] = value
            }
            map
        },
        if (parcel.readInt() == 0) null else {
            // Each element has no null flag of its own and is read straight through
            // EmbyMediaSource.CREATOR, so elements are never null and must be read in the same
            // order they were written.
            val size = parcel.readInt()
            val list = mutableListOf<EmbyMediaSource>()
            repeat(size) {
                val item = EmbyMediaSource.CREATOR.createFromParcel(parcel)
                list.add(item)
            }
            list
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // name, serverId and id are read back with a non-null assertion, so they are always
        // expected to be present.
        parcel.writeString(name)
        parcel.writeString(serverId)
        parcel.writeString(id)
        if (canDownload == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean takes two ints: false is written as 1, 0 and true as 1, 1. The reader
            // turns any nonzero second int back into true.
            parcel.writeInt(if (canDownload) 1 else 0)
        }
        if (indexNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(indexNumber)
        }
        if (parentIndexNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(parentIndexNumber)
        }
        // Nullable strings need no presence flag, because Parcel.writeString encodes null itself
        // and readString gives it back.
        parcel.writeString(seriesName)
        parcel.writeString(seriesId)
        parcel.writeString(seasonId)
        parcel.writeString(overview)
        if (runTimeTicks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(runTimeTicks)
        }
        if (imageTags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(imageTags.size)
            for ((key, value) in imageTags) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
        parcel.writeString(seriesPrimaryImageTag)
        if (userData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // userData is written without a class name, not through writeParcelable, so the reader
            // has to call EmbyUserData.CREATOR directly at this point in the stream.
            userData.writeToParcel(parcel, flags)
        }
        if (providerIds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(providerIds.size)
            for ((key, value) in providerIds) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
        if (mediaSources == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Writing the size first lets the reader know how many items to read back, since
            // nothing marks the end of the list.
            parcel.writeInt(mediaSources.size)
            for (item in mediaSources) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<EmbyEpisode> {
        override fun createFromParcel(parcel: Parcel): EmbyEpisode = EmbyEpisode(parcel)
        override fun newArray(size: Int): Array<EmbyEpisode?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmbyEpisode> = Creator()
    }
}
