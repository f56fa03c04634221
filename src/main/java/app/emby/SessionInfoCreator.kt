/*
 * Rebuilds SessionInfo by reading three strings in write order; a null string throws
 * NullPointerException.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable

class SessionInfoCreator : Parcelable.Creator<SessionInfo> {
    override fun createFromParcel(source: Parcel): SessionInfo =
        SessionInfo(source.readString()!!, source.readString()!!, source.readString()!!)

    override fun newArray(size: Int): Array<SessionInfo?> = arrayOfNulls(size)
}
