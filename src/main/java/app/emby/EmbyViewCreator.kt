/*
 * Rebuilds an EmbyView from five strings read in sequence. A null read for any of the first four
 * throws NullPointerException, while primaryImageTag may stay null.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [EmbyView] back in the order [EmbyView.writeToParcel] writes it.
 */
class EmbyViewCreator : Parcelable.Creator<EmbyView> {
    override fun createFromParcel(parcel: Parcel): EmbyView = EmbyView(
        id = parcel.readString()!!,
        name = parcel.readString()!!,
        collectionType = parcel.readString()!!,
        serverId = parcel.readString()!!,
        primaryImageTag = parcel.readString()
    )

    override fun newArray(size: Int): Array<EmbyView?> = arrayOfNulls(size)
}
