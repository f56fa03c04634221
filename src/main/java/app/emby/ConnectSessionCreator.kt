/*
 * Rebuilds an AuthenticateByName from a parcel by reading a user, then session info, then two
 * strings, in exactly that order.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable

class ConnectSessionCreator : Parcelable.Creator<AuthenticateByName> {
    override fun createFromParcel(parcel: Parcel): AuthenticateByName {
        return AuthenticateByName(
            EmbyUser.CREATOR.createFromParcel(parcel),
            SessionInfo.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readString()!!
        )
    }

    override fun newArray(size: Int): Array<AuthenticateByName?> {
        return arrayOfNulls(size)
    }
}
