/*
 * Restores a PlexGuid from the single nullable string that its writeToParcel stores.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable

class PlexGuidCreator : Parcelable.Creator<PlexGuid> {
    override fun createFromParcel(parcel: Parcel) = PlexGuid(parcel.readString())

    override fun newArray(size: Int) = arrayOfNulls<PlexGuid>(size)
}
