/*
 * Carries one Plex server connection endpoint, which Gson fills from the JSON keys named in the
 * annotations, and passes it between Android components as a Parcelable. A parcel stores no field
 * names, so writeToParcel and CREATOR.createFromParcel must handle the seven fields in the same
 * order.
 */
package com.melrelio.app.service.plex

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
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(protocol)
        dest.writeString(address)
        dest.writeInt(port)
        dest.writeString(uri)
        // Booleans are written as the ints 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (local) 1 else 0)
        dest.writeInt(if (relay) 1 else 0)
        dest.writeInt(if (ipV6) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PlexConnection> {
        override fun createFromParcel(parcel: Parcel): PlexConnection {
            // Kotlin evaluates named arguments in the order they are written, so these reads
            // follow the write order. The three string fields are non-null, so a null string in
            // the parcel throws at the !! assertion.
            return PlexConnection(
                protocol = parcel.readString()!!,
                address = parcel.readString()!!,
                port = parcel.readInt(),
                uri = parcel.readString()!!,
                local = parcel.readInt() != 0,
                relay = parcel.readInt() != 0,
                ipV6 = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PlexConnection?> {
            return arrayOfNulls(size)
        }
    }
}
