/*
 * Lets Android's Parcelable machinery rebuild LocalActorWrapper objects and allocate arrays of
 * them.
 */
package app.catalog2

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [LocalActorWrapper] back in the order [LocalActorWrapper.writeToParcel] writes it.
 */
internal class LocalActorWrapperCreator : Parcelable.Creator<LocalActorWrapper> {
    /**
     * Only avatarPath may read as null; a null in any of the other four strings throws at the !!.
     */
    override fun createFromParcel(parcel: Parcel): LocalActorWrapper = LocalActorWrapper(
        actorId = parcel.readString()!!,
        tmdbId = parcel.readString()!!,
        name = parcel.readString()!!,
        role = parcel.readString()!!,
        avatarPath = parcel.readString(),
        order = parcel.readInt()
    )

    override fun newArray(size: Int): Array<LocalActorWrapper?> = arrayOfNulls(size)
}
