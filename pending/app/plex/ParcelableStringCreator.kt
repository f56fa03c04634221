/*
 * Rebuilds a ParcelableKey from the single string read off a parcel, and creates arrays of nulls.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable

class ParcelableStringCreator : Parcelable.Creator<ParcelableKey> {
    override fun createFromParcel(parcel: Parcel): ParcelableKey = ParcelableKey(parcel.readString())
    override fun newArray(size: Int): Array<ParcelableKey?> = arrayOfNulls(size)

}
