package app.emby

import android.os.Parcel
import android.os.Parcelable

class ConnectSessionCreator : Parcelable.Creator<ConnectSession> {
    override fun createFromParcel(parcel: Parcel): ConnectSession {
        // Read order must match the writer: user, server info, then two strings.
        return ConnectSession(
            SessionUser.CREATOR.createFromParcel(parcel),
            SessionServerInfo.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<ConnectSession?> {
        return arrayOfNulls(size)
    }
}
