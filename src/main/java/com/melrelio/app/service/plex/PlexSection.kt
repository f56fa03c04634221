/*
 * Holds one library section as Gson parses it from JSON and lets Android pass it between
 * components as a Parcelable. writeToParcel writes the fields in constructor order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two must change together.
 * Booleans travel as 1 or 0 ints, and each nullable Int or Boolean is preceded by a presence flag.
 */
package com.melrelio.app.service.plex

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PlexSection(
    @SerializedName("allowSync") val allowSync: Boolean,
    @SerializedName("art") val art: String?,
    @SerializedName("composite") val composite: String?,
    @SerializedName("filters") val filters: Boolean,
    @SerializedName("refreshing") val refreshing: Boolean,
    @SerializedName("thumb") val thumb: String?,
    @SerializedName("key") val key: String,
    @SerializedName("type") val type: String,
    @SerializedName("title") val title: String,
    @SerializedName("agent") val agent: String?,
    @SerializedName("language") val language: String?,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("updatedAt") val updatedAt: Int?,
    @SerializedName("createdAt") val createdAt: Int?,
    @SerializedName("content") val content: Boolean,
    @SerializedName("directory") val directory: Boolean?,
    @SerializedName("hidden") val hidden: Int,
    // Link to the owning resource; not written to the parcel
    var plexResource: PlexResource? = null
) : Parcelable {
    /**
     * Each field takes its own slot in constructor order, so adding, removing or reordering a line
     * here without the same change in createFromParcel shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (allowSync) 1 else 0)
        parcel.writeString(art)
        parcel.writeString(composite)
        parcel.writeInt(if (filters) 1 else 0)
        parcel.writeInt(if (refreshing) 1 else 0)
        parcel.writeString(thumb)
        parcel.writeString(key)
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(agent)
        parcel.writeString(language)
        parcel.writeString(uuid)
        // A nullable Int writes a flag slot and then, only when present, a value slot: updatedAt
        // 1700 writes 1 then 1700, while null writes just 0.
        parcel.writeInt(if (updatedAt != null) 1 else 0)
        updatedAt?.let { parcel.writeInt(it) }
        parcel.writeInt(if (createdAt != null) 1 else 0)
        createdAt?.let { parcel.writeInt(it) }
        parcel.writeInt(if (content) 1 else 0)
        // directory needs the same flag because it has three states, and a single 1 or 0 slot
        // could not tell false from null.
        parcel.writeInt(if (directory != null) 1 else 0)
        directory?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeInt(hidden)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PlexSection> {
        /**
         * Reads mirror writeToParcel; the !! reads match key, type, title and uuid, which are
         * non-null and so were never written as null, while plexResource is not read and is null
         * in the rebuilt section.
         */
        override fun createFromParcel(parcel: Parcel): PlexSection {
            return PlexSection(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PlexSection?> {
            return arrayOfNulls(size)
        }
    }
}
