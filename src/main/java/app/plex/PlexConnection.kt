/*
 * Describes one way to reach a server, with Gson mapping each field from a JSON key such as
 * "IPv6", and lets Android pass it between components in a Parcel. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, because a Parcel is read back by
 * position.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PlexConnection(
    @SerializedName("protocol")
    val protocol: String,

    @SerializedName("address")
    val address: String,

    @SerializedName("port")
    val port: Int,

    @SerializedName("uri")
    val uri: String,

    @SerializedName("local")
    val local: Boolean,

    @SerializedName("relay")
    val relay: Boolean,

    @SerializedName("IPv6")
    val ipV6: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(protocol)
        dest.writeString(address)
        dest.writeInt(port)
        dest.writeString(uri)
        // Booleans go in as the ints 1 or 0, and the reader treats only 1 as true.
        dest.writeInt((if (local) 1 else 0))
        dest.writeInt((if (relay) 1 else 0))
        dest.writeInt((if (ipV6) 1 else 0))
    }

    companion object CREATOR : Parcelable.Creator<PlexConnection> {
        override fun createFromParcel(parcel: Parcel): PlexConnection {
            // A null string read back becomes an empty string, so the non-null String fields
            // always get a value.
            return PlexConnection(
                protocol = parcel.readString() ?: "",
                address = parcel.readString() ?: "",
                port = parcel.readInt(),
                uri = parcel.readString() ?: "",
                local = parcel.readInt() == 1,
                relay = parcel.readInt() == 1,
                ipV6 = parcel.readInt() == 1
            )
        }

        override fun newArray(size: Int): Array<PlexConnection?> {
            return arrayOfNulls(size)
        }
    }
}
