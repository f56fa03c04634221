/*
 * Records the chosen audio and subtitle track ids. When both ids are null, the choice is left
 * automatic. It parcels as two nullable strings that CREATOR reads back in the same order.
 */
package com.melrelio.app.service

import android.os.Parcel
import android.os.Parcelable

data class PlayableResourceSelection(
    val audioTrackId: String? = null,
    val subtitleTrackId: String? = null
) : Parcelable {

    val isAutomatic: Boolean
        get() = audioTrackId == null && subtitleTrackId == null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(audioTrackId)
        dest.writeString(subtitleTrackId)
    }

    companion object {
        val AUTOMATIC = PlayableResourceSelection()

        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayableResourceSelection> {
            // Reads the audio id before the subtitle id, matching writeToParcel, so a null that
            // was written comes back as null.
            override fun createFromParcel(parcel: Parcel): PlayableResourceSelection =
                PlayableResourceSelection(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<PlayableResourceSelection?> = arrayOfNulls(size)
        }
    }
}
