/*
 * Rebuilds an EmbyUser by reading name, serverId and id from the parcel in write order. It throws
 * if any of them is null.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable

class EmbyUserCreator : Parcelable.Creator<EmbyUser> {
    override fun createFromParcel(parcel: Parcel): EmbyUser =
        EmbyUser(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

    override fun newArray(size: Int): Array<EmbyUser?> = arrayOfNulls(size)
}
