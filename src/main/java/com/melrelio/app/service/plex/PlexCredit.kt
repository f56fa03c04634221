/*
 * Holds one credit entry with an optional order, role and nested metadata, and parcels it with a
 * presence marker before each nullable field that is not a string. PlexCreditGroup writes and
 * reads lists of these, so the field order here is also part of that group's parcel layout.
 */
package com.melrelio.app.service.plex

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PlexCredit(
    @SerializedName("order")
    val order: Int?,
    @SerializedName("role")
    val role: String?,
    @SerializedName("Metadata")
    val metadata: PlexCreditMetadata?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 marks a null order, while 1 is followed by the value, so a real order of 0
        // can still be told apart from null.
        if (order == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(order)
        }
        dest.writeString(role)
        if (metadata == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The metadata's fields follow inline in the same parcel, and createFromParcel hands
            // the parcel to PlexCreditMetadata.CREATOR at this same position.
            metadata.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PlexCredit> {
        override fun createFromParcel(parcel: Parcel): PlexCredit {
            // The marker and the value are read first because they come before role in the written
            // layout.
            val order = if (parcel.readInt() == 0) null else parcel.readInt()
            return PlexCredit(
                order = order,
                role = parcel.readString(),
                metadata = if (parcel.readInt() == 0) null else PlexCreditMetadata.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PlexCredit?> {
            return arrayOfNulls(size)
        }
    }
}
