/*
 * Describes a server resource read from JSON by Gson and passed between Android components as a
 * Parcelable. selectionIdentifier gives the key used to match resources, while equals and hashCode
 * compare a narrower set of fields. writeToParcel and CREATOR.createFromParcel must keep the same
 * field order, because the parcel stores values by position, with presence flags for the nullable
 * parts.
 */
package com.melrelio.app.service.plex

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.melrelio.app.service.MediaServer

data class PlexResource(
    @SerializedName("name") val name: String?,
    @SerializedName("product") val product: String?,
    @SerializedName("device") val device: String?,
    @SerializedName("clientIdentifier") val clientIdentifier: String?,
    @SerializedName("accessToken") val accessToken: String?,
    @SerializedName("owned") val owned: Boolean?,
    @SerializedName("connections") val connections: List<PlexConnection>,
    var currentConnection: PlexConnection? = null,
) : MediaServer, Parcelable {
    // Resources without a client identifier are keyed by their normalized name, product and device.
    val selectionIdentifier: String
        get() {
            // Whitespace-only identifiers count as missing; for example " abc " yields
            // "client:abc", while a null identifier with name "Home ", no product and device "TV"
            // yields "fallback:home||tv".
            val id = clientIdentifier?.trim().orEmpty()
            return if (id.isNotEmpty()) {
                "client:$id"
            } else {
                "fallback:${listOf(name, product, device).joinToString("|") { it?.trim()?.lowercase().orEmpty() }}"
            }
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(product)
        dest.writeString(device)
        dest.writeString(clientIdentifier)
        dest.writeString(accessToken)
        // owned is stored as a presence flag followed by its value, so null writes 0, false writes
        // 1 then 0, and true writes 1 then 1.
        if (owned==null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (owned) 1 else 0)
        }
        // The count comes before the entries so the reader knows how many PlexConnection records
        // to read back.
        dest.writeInt(connections.size)
        connections.forEach {
            it.writeToParcel(dest, flags)
        }
        if (currentConnection==null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            currentConnection?.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality ignores accessToken, connections and currentConnection, so two entries for the same
     * server with different tokens or connections compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlexResource

        if (name != other.name) return false
        if (product != other.product) return false
        if (device != other.device) return false
        if (clientIdentifier != other.clientIdentifier) return false
        if (owned != other.owned) return false

        return true
    }

    /**
     * Hashes exactly the fields that equals compares, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (product?.hashCode() ?: 0)
        result = 31 * result + (device?.hashCode() ?: 0)
        result = 31 * result + (clientIdentifier?.hashCode() ?: 0)
        result = 31 * result + (owned?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<PlexResource> {
        override fun createFromParcel(parcel: Parcel): PlexResource {
            return PlexResource(
                name = parcel.readString(),
                product = parcel.readString(),
                device = parcel.readString(),
                clientIdentifier = parcel.readString(),
                accessToken = parcel.readString(),
                owned = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                connections = (1..parcel.readInt()).map {
                    // A count of 0 gives the empty range 1..0, so no connections are read; every
                    // read here must match writeToParcel step by step.
                    PlexConnection.CREATOR.createFromParcel(parcel)
                },
                currentConnection = if (parcel.readInt() == 0) null else PlexConnection.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<PlexResource?> {
            return arrayOfNulls(size)
        }
    }
}
