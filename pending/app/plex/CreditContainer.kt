/*
 * Holds a credit listing read from JSON by Gson and writes it into a Parcel. writeToParcel puts
 * down the identifier, then a presence flag and the size, then a presence flag, a count and each
 * credit group's own parcel form. Whatever reads this parcel must take the fields back in exactly
 * that order.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Plex Credit Container
 */
data class CreditContainer(
    @SerializedName("identifier")
    private val identifier: String?,
    @SerializedName("size")
    private val size: Int?,
    @SerializedName("CreditGroup")
    val creditGroups: List<PlexCreditGroup>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        val intValue = size
        // A 0 flag marks a null size, so a reader can tell it apart from a real size of 0.
        if (intValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(intValue)
        }
        val list = creditGroups
        if (list == null) {
            parcel.writeInt(0)
            // A null list writes only its 0 flag and no count.
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(list.size)
        list.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreditContainer> =
            CreditListCreator()
    }
}
