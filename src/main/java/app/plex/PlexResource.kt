/*
 * Describes a server resource read from JSON: its names, identifiers, tokens and connections, plus
 * the connection currently chosen. Two string keys are derived from the identifying fields, one
 * exact and one that ignores case and spacing. Equality and hashing use only name, product,
 * device, clientIdentifier and owned, so changing tokens or connections never changes a resource's
 * identity. writeToParcel flattens every field in a fixed order, including the Gson-skipped
 * accountToken.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PlexResource(
    @SerializedName("name")
    val name: String?,
    @SerializedName("product")
    val product: String?,
    @SerializedName("device")
    val device: String?,
    @SerializedName("clientIdentifier")
    val clientIdentifier: String?,
    @SerializedName("accessToken")
    var accessToken: String?,
    @SerializedName("owned")
    val owned: Boolean?,
    @SerializedName("connections")
    var connections: MutableList<PlexConnection>,
    @Volatile
    var currentConnection: PlexConnection?,
    @Transient
    @JvmField
    var accountToken: String?
) : Parcelable {

    // The trimmed client identifier when present, otherwise name, product and device joined.
    val identifier: String
        get() {
            val str = clientIdentifier
            if (str != null) {
                val trimmed = str.trim()
                // A blank id such as "   " trims to length 0 and falls through, so name "Den",
                // product null and device "TV" yield "fallback:Den||TV".
                if (trimmed.length > 0) {
                    return "client:$trimmed"
                }
            }
            return "fallback:${
                listOf(name, product, device)
                    .joinToString("|") { it.orEmpty() }
            }"
        }

    // Like identifier, but the fallback parts are trimmed and lower-cased, so a saved selection
    // still matches after a rename that only changes case or spacing.
    val selectionIdentifier: String
        get() {
            // For example, a null id with name " Den " and device "TV" gives "fallback:den||tv".
            val id = clientIdentifier?.trim().orEmpty()
            return if (id.isNotEmpty()) {
                "client:$id"
            } else {
                "fallback:${listOf(name, product, device).joinToString("|") { it?.trim()?.lowercase().orEmpty() }}"
            }
        }

    // Tokens and connections are left out of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other?.javaClass != PlexResource::class.java) {
            return false
        } else if (name != (other as PlexResource).name) {
            return false
        } else if (product != other.product) {
            return false
        } else if (device != other.device) {
            return false
        } else if (clientIdentifier != other.clientIdentifier) {
            return false
        } else if (owned != other.owned) {
            return false
        } else {
            return true
        }
    }


    /**
     * Mixes the same five fields as equals with a factor of 31, with each null counting as 0, so
     * equal resources hash alike; with only owned = true set, the result is 1231.
     */
    override fun hashCode(): Int = 31 * (31 * (31 * (31 * (name?.hashCode()
        ?: 0) + (product?.hashCode()
        ?: 0)) + (device?.hashCode()
        ?: 0)) + (clientIdentifier?.hashCode()
        ?: 0)) + (owned?.hashCode()
        ?: 0)

    override fun describeContents(): Int  = 0


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(product)
        dest.writeString(device)
        dest.writeString(clientIdentifier)
        dest.writeString(accessToken)
        if (owned == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (owned) 1 else 0)
        }

        val connections = this.connections
        dest.writeInt(connections.size)
        for (connection in connections) {
            connection.writeToParcel(dest, flags)
        }

        // The volatile field is read once into a local, so the null check and the write see the
        // same connection even if another thread swaps it.
        val currentConnection = this.currentConnection
        if (currentConnection != null) {
            dest.writeInt(1)
            currentConnection.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        // accountToken is @Transient, which Gson skips by default, yet it is still carried through
        // the parcel.
        dest.writeString(accountToken)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlexResource> = PlexMediaCreator()
    }
}
