/*
 * Rebuilds a ConnectConfig by reading its ten fields from a parcel in a fixed sequence. The
 * creator keeps no state, so the result depends only on the parcel's current read position.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [ConnectConfig] back in the order [ConnectConfig.writeToParcel] writes it.
 */
class ConnectConfigCreator : Parcelable.Creator<ConnectConfig> {
    /**
     * disableProxy uses two ints. A leading 0 gives null; otherwise the second int gives true when
     * it is nonzero. A null read for host or port throws NullPointerException.
     */
    override fun createFromParcel(parcel: Parcel): ConnectConfig = ConnectConfig(
        scheme = parcel.readString(),
        host = parcel.readString()!!,
        port = parcel.readString()!!,
        userName = parcel.readString(),
        password = parcel.readString(),
        disableProxy = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        playbackUrlPreference = parcel.readString(),
        feiniuNativeServerId = parcel.readString(),
        feiniuNativeUserId = parcel.readString(),
        feiniuAuthenticatedDomain = parcel.readString()
    )

    override fun newArray(size: Int): Array<ConnectConfig?> = arrayOfNulls(size)
}
