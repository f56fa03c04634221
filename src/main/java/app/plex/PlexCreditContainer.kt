/*
 * Holds a credit listing with its identifier, size and groups, and writes it into a Parcel. Each
 * group is written by its own writeToParcel, so nested groups and credits are flattened in list
 * order.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PlexCreditContainer(
    @SerializedName("identifier") val identifier: String?,
    @SerializedName("size") val size: Int?,
    @SerializedName("CreditGroup") val creditGroups: List<PlexCreditGroup>?
) : Parcelable {

    override fun describeContents(): Int = 0


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(identifier)
        if (size == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(size)
        }
        // A null list writes a single 0, while a list of two groups writes 1, then 2, then both
        // groups.
        if (creditGroups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(creditGroups.size)
            for (entry in creditGroups) {
                entry.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlexCreditContainer> = CreditListCreator()
    }
}
