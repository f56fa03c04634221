/*
 * Describes one track with a required id and name and an optional language and codec. It parcels
 * its fields in a fixed order that CREATOR reads back in the same sequence.
 */
package com.melrelio.app.service

import android.os.Parcel
import android.os.Parcelable

data class PlayableResourceTrack(
    val id: String,
    val name: String,
    val language: String? = null,
    val codec: String? = null,
    val isDefault: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(language)
        dest.writeString(codec)
        // The flag is written as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (isDefault) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayableResourceTrack> {
            // Because of the `!!` on id and name, a parcel holding null in either of those places
            // throws a NullPointerException when it is read.
            override fun createFromParcel(parcel: Parcel): PlayableResourceTrack =
                PlayableResourceTrack(
                    id = parcel.readString()!!,
                    name = parcel.readString()!!,
                    language = parcel.readString(),
                    codec = parcel.readString(),
                    isDefault = parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<PlayableResourceTrack?> = arrayOfNulls(size)
        }
    }
}
