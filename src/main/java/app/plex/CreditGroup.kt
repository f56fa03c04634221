/*
 * Holds one titled and typed group of credits read from JSON by Gson and writes it into a Parcel.
 * It writes the title and the type, then a presence flag, a count and each credit. ParcelCreator
 * in mode 0 reads those fields back in this order.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Plex Credit Group
 */
data class CreditGroup(
    @SerializedName("title")
    private val title: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("Credit")
    val credits: List<PlexCredit>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(type)
        val list = credits
        if (list == null) {
            parcel.writeInt(0)
            // A null list writes only its 0 flag, and the reader returns null credits in that
            // case.
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(list.size)
        list.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlexCreditGroup> =
            ParcelCreator<PlexCreditGroup>(0)
    }
}
