/*
 * Rebuilds a PlexResource from a Parcel in a fixed order: five strings, a flag-prefixed nullable
 * boolean, a count-prefixed connection list, a flag-prefixed optional connection, then a final
 * string.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable

class PlexMediaCreator : Parcelable.Creator<PlexResource> {
    override fun createFromParcel(parcel: Parcel): PlexResource = PlexResource(
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(),
        with(parcel) {
            // Zero here means null; any other value means a second int follows, with nonzero read
            // as true.
            when (readInt()) {
                0 -> null
                else ->     parcel.readInt() != 0
            }
        },
        mutableListOf<PlexConnection>().apply {
            for (i in 0 until parcel.readInt()) {
                add(PlexConnection.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() != 0) PlexConnection.CREATOR.createFromParcel(parcel) else null,
        parcel.readString()
    )

    override fun newArray(size: Int): Array<PlexResource?> {
        return arrayOfNulls(size)
    }
}
