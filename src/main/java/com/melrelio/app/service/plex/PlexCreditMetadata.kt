/*
 * Data class for one credit entry with four optional string fields: key, ratingKey, title and
 * type. Gson fills it by the JSON names in the annotations, and it can travel in a Parcel. The
 * parcel constructor reads the strings in the same order that writeToParcel writes them.
 */
package com.melrelio.app.service.plex

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PlexCreditMetadata(
    @field:SerializedName("key")
    val key: String?,
    @field:SerializedName("ratingKey")
    val ratingKey: String?,
    @field:SerializedName("title")
    val title: String?,
    @field:SerializedName("type")
    val type: String?,
) : Parcelable {
    /**
     * The four reads must stay in step with the four writes in writeToParcel, since a Parcel holds
     * no field names and a change to either order shifts each value into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString accepts null, so a missing field is stored and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(ratingKey)
        parcel.writeString(title)
        parcel.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<PlexCreditMetadata> {
        override fun createFromParcel(parcel: Parcel): PlexCreditMetadata {
            return PlexCreditMetadata(parcel)
        }

        override fun newArray(size: Int): Array<PlexCreditMetadata?> {
            return arrayOfNulls(size)
        }
    }
}
