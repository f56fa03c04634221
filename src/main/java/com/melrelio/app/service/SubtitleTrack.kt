/*
 * Holds one subtitle track's metadata and makes it Parcelable by hand: writeToParcel writes six
 * fields in a fixed order, and the Creator exposed as CREATOR reads them back in that same order,
 * so both must change together.
 */
package com.melrelio.app.service

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents a subtitle track with metadata
 */
data class SubtitleTrack(
    val id: String,
    val language: String,
    val displayName: String,
    val url: String? = null,
    val isDefault: Boolean = false,
    val isForced: Boolean = false
) : android.os.Parcelable {

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(language)
        dest.writeString(displayName)
        dest.writeString(url)
        // Booleans travel as ints, 1 or 0; the reader treats any nonzero as true.
        dest.writeInt(if (isDefault) 1 else 0)
        dest.writeInt(if (isForced) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<SubtitleTrack> {
        override fun createFromParcel(parcel: Parcel): SubtitleTrack {
            // The !! reads throw if id, language or displayName come back null; only url may be
            // null.
            return SubtitleTrack(
                id = parcel.readString()!!,
                language = parcel.readString()!!,
                displayName = parcel.readString()!!,
                url = parcel.readString(),
                isDefault = parcel.readInt() != 0,
                isForced = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SubtitleTrack?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubtitleTrack> = Creator()
    }
}
