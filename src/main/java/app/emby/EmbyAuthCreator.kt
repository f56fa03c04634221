/*
 * Rebuilds an EmbyMediaWrapper from a Parcel by reading, in order, the item, the connect config, a
 * 0/1 flag that is followed by auth only when 1, and then the server type by enum name.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable
import app.media.ServerType

object EmbyMediaWrapperCreator2 : Parcelable.Creator<EmbyMediaWrapper> {
    override fun createFromParcel(parcel: Parcel): EmbyMediaWrapper = EmbyMediaWrapper(
        EmbyItem.CREATOR.createFromParcel(parcel), EmbyConnectConfig.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else AuthenticateByName.CREATOR.createFromParcel(parcel),
        ServerType.valueOf(parcel.readString()!!)
    )

    override fun newArray(size: Int): Array<EmbyMediaWrapper?> = Array(size) { null }
}
