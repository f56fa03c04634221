/*
 * Pairs a player source id with an item id as a value that can be written to an Android Parcel.
 */
package app.download

import android.os.Parcel
import android.os.Parcelable

class DownloadedServerLink(
    val playerSourceId: String,
    val itemId: String,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Write order must match ServerLinkCreator.createFromParcel, or the two ids come back swapped.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(playerSourceId)
        dest.writeString(itemId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadedServerLink) return false
        if (playerSourceId != other.playerSourceId) return false
        if (itemId != other.itemId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = playerSourceId.hashCode()
        // Combining both field hashes with the multiplier 31 keeps links that are equal under
        // equals at the same hash.
        result = 31 * result + itemId.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadedServerLink(playerSourceId=${playerSourceId}, itemId=${itemId})"
    }

    companion object {
        /**
         * Player source ids of the Emby, Jellyfin and FeiNiu servers.
         */
        val STREAMABLE_PLAYER_SOURCE_IDS: Set<String> =
            setOf(
                "emby",
                "jellyfin",
                "feiniu",
            )

        @JvmField
        val CREATOR: Parcelable.Creator<DownloadedServerLink> = ServerLinkCreator()
    }
}
