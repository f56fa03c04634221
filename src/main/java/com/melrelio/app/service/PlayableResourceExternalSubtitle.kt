/*
 * Parcelable subtitle entry. writeToParcel writes id, title, language, the nested PlaybackRequest
 * and isDefault, and Creator.createFromParcel reads them back in that same order. Both methods
 * must change together.
 */
package com.melrelio.app.service

import android.os.Parcel
import android.os.Parcelable

data class PlayableResourceExternalSubtitle(
    val id: String,
    val title: String,
    val language: String? = null,
    val request: PlaybackRequest,
    val isDefault: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(language)
        request.writeToParcel(parcel, flags)
        // Writes the boolean as 1 or 0; reading treats any nonzero int as true.
        parcel.writeInt(if (isDefault) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<PlayableResourceExternalSubtitle> {
        override fun createFromParcel(parcel: Parcel): PlayableResourceExternalSubtitle {
            // id and title must be non-null, since a null from readString fails the !! check.
            // language may be null.
            return PlayableResourceExternalSubtitle(
                id = parcel.readString()!!,
                title = parcel.readString()!!,
                language = parcel.readString(),
                request = PlaybackRequest.CREATOR.createFromParcel(parcel),
                isDefault = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PlayableResourceExternalSubtitle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayableResourceExternalSubtitle> = Creator()
    }
}
