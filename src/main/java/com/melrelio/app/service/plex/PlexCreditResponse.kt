/*
 * Top-level response model whose single optional field holds the JSON "MediaContainer" object. It
 * can travel in a Parcel: an int flag is written first, then the container's own fields only when
 * it is present, and the parcel constructor reads the flag to decide whether to rebuild the
 * container.
 */
package com.melrelio.app.service.plex

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PlexCreditResponse(
    @field:SerializedName("MediaContainer")
    val mediaContainer: PlexCreditContainer?,
) : Parcelable {
    /**
     * A flag of 0 means no container was written, so nothing more is read for it; any other value
     * rebuilds it from the bytes that follow.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else PlexCreditContainer.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes 0 for a null container and 1 followed by its fields otherwise, which is the layout
     * the parcel constructor expects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (mediaContainer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            mediaContainer.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PlexCreditResponse> {
        override fun createFromParcel(parcel: Parcel): PlexCreditResponse {
            return PlexCreditResponse(parcel)
        }

        override fun newArray(size: Int): Array<PlexCreditResponse?> {
            return arrayOfNulls(size)
        }
    }
}
