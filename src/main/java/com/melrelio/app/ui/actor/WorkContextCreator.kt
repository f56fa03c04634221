/*
 * Rebuilds an ActorEntryWorkContext from a parcel in the kind name, id and title order that
 * writeToParcel uses.
 */
package com.melrelio.app.ui.actor

import android.os.Parcel
import android.os.Parcelable

class WorkContextCreator : Parcelable.Creator<ActorEntryWorkContext> {
    /**
     * valueOf throws IllegalArgumentException if the stored name matches no MediaKind constant.
     */
    override fun createFromParcel(parcel: Parcel): ActorEntryWorkContext = ActorEntryWorkContext(
        mediaKind = MediaKind.valueOf(parcel.readString()!!),
        tmdbId = parcel.readString(),
        title = parcel.readString(),
    )

    override fun newArray(size: Int): Array<ActorEntryWorkContext?> = arrayOfNulls(size)
}
