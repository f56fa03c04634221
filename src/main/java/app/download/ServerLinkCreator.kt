/*
 * Rebuilds a DownloadedServerLink from a Parcel, throwing when either string read back is null.
 */
package app.download

import android.os.Parcel
import android.os.Parcelable

// Parcelable creator for DownloadedServerLink; reads playerSourceId, then itemId.
class ServerLinkCreator : Parcelable.Creator<DownloadedServerLink> {
    override fun createFromParcel(parcel: Parcel): DownloadedServerLink {
        return DownloadedServerLink(
            playerSourceId = parcel.readString()!!,
            itemId = parcel.readString()!!
        )
    }

    override fun newArray(size: Int): Array<DownloadedServerLink?> {
        // Every slot starts null.
        return arrayOfNulls(size)
    }
}
