/*
 * Rebuilds an EmbyPeople from five strings read in sequence. id and Type are required, so a null
 * read for either throws NullPointerException at its !! check.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [EmbyPeople] back in the order [EmbyPeople.writeToParcel] writes it.
 */
class EmbyPeopleCreator : Parcelable.Creator<EmbyPeople> {
    override fun createFromParcel(parcel: Parcel): EmbyPeople = EmbyPeople(
        name = parcel.readString(),
        id = parcel.readString()!!,
        role = parcel.readString(),
        Type = parcel.readString()!!,
        primaryImageTag = parcel.readString()
    )

    override fun newArray(size: Int): Array<EmbyPeople?> = arrayOfNulls(size)
}
