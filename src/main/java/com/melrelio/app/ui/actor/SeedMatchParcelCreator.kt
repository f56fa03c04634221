/*
 * Rebuilds an ActorDetailRoute from a Parcel, and creates arrays of nullable routes for the
 * Parcelable machinery.
 */
package com.melrelio.app.ui.actor

import android.os.Parcel
import android.os.Parcelable

internal class SeedMatchParcelCreator : Parcelable.Creator<ActorDetailRoute> {
    override fun createFromParcel(parcel: Parcel): ActorDetailRoute {
        // Values must be read in the exact order they were written: five strings, a nested
        // parcelable, then an optional work context.
        return ActorDetailRoute(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(ActorDetailRoute::class.java.classLoader),
            when (parcel.readInt()) {
                // An int flag of 0 means no context was written. Any other value means the
                // context's fields follow in the same parcel.
                0 -> null
                else -> ActorEntryWorkContext.CREATOR.createFromParcel(parcel)
            }
        )
    }

    override fun newArray(size: Int): Array<ActorDetailRoute?> = arrayOfNulls(size)
}
