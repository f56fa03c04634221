/*
 * Holds a titled, typed group of credits and writes it into a Parcel, with each credit written by
 * its own writeToParcel after the count.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PlexCreditGroup(
    @SerializedName("title") val title: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("Credit") val credits: List<PlexCredit>?
) : Parcelable {

    override fun describeContents(): Int  = 0


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(type)
        // The presence marker comes before the count, so an empty list (1, 0) differs from a null
        // one (0).
        if (credits == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(credits.size)
            for (entry in credits) {
                entry.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlexCreditGroup> = ParcelCreator<PlexCreditGroup>(0)
    }
}
