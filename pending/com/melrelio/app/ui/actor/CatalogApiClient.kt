/*
 * Carries a work's media kind, optional TMDB id and title between Android components by writing
 * and reading them as parcel strings.
 */
package com.melrelio.app.ui.actor

import android.os.Parcel
import android.os.Parcelable

data class ActorEntryWorkContext(
    val mediaKind: MediaKind,
    val tmdbId: String?,
    val title: String?,
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them; valueOf throws on an unknown kind name,
     * and the first string must be non-null.
     */
    constructor(parcel: Parcel) : this(
        MediaKind.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaKind.name)
        parcel.writeString(tmdbId)
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ActorEntryWorkContext> {
        override fun createFromParcel(parcel: Parcel): ActorEntryWorkContext = ActorEntryWorkContext(parcel)
        override fun newArray(size: Int): Array<ActorEntryWorkContext?> = arrayOfNulls(size)
    }
}
