/*
 * Rebuilds EmbySystemInfo by reading three strings in the order writeToParcel wrote them. A null
 * string throws at the non-null assertion.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable

class EmbySystemInfoCreator : Parcelable.Creator<EmbySystemInfo> {
    override fun createFromParcel(parcel: Parcel): EmbySystemInfo {
        return EmbySystemInfo(
            ServerName = parcel.readString()!!,
            Version = parcel.readString()!!,
            Id = parcel.readString()!!,
        )
    }

    override fun newArray(size: Int): Array<EmbySystemInfo?> = arrayOfNulls(size)
}
