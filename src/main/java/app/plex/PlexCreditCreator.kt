/*
 * Reads a PlexCredit from a Parcel in the order order, role, metadata, using an int flag before
 * each nullable field.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable

class PlexCreditCreator : Parcelable.Creator<PlexCredit> {
    override fun createFromParcel(parcel: Parcel): PlexCredit =
        PlexCredit(
            order = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            role = parcel.readString(),
            metadata = if (parcel.readInt() == 0) {
                null
            } else {
                PlexCreditMetadata.CREATOR.createFromParcel(parcel)
            },
        )

    override fun newArray(size: Int): Array<PlexCredit?> = arrayOfNulls(size)
}
