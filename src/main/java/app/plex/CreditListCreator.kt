/*
 * Rebuilds a PlexCreditContainer from a Parcel by reading the fields in a fixed order that the
 * writing side must match. Each nullable field is preceded by an int flag, where 0 means null.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable

class CreditListCreator : Parcelable.Creator<PlexCreditContainer> {
    override fun createFromParcel(parcel: Parcel): PlexCreditContainer =
        PlexCreditContainer(
            identifier = parcel.readString(),
            size = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            creditGroups = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<PlexCreditGroup>(size).apply {
                    for (i in 0 until size) {
                        add(PlexCreditGroup.CREATOR.createFromParcel(parcel))
                    }
                }
            },
        )

    override fun newArray(size: Int): Array<PlexCreditContainer?> = arrayOfNulls(size)
}
