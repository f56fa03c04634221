/*
 * Holds one credit that Gson fills from the JSON keys order, role and Metadata, and writes it
 * field by field into an Android Parcel.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PlexCredit(
    @SerializedName("order") val order: Int?,
    @SerializedName("role") val role: String?,
    @SerializedName("Metadata") val metadata: PlexCreditMetadata?
) : Parcelable {

    override fun describeContents(): Int = 0


    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null order writes only a 0 marker, while an order of 7 writes 1 then 7, so a reader
        // can tell an absent order from a zero.
        if (order == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(order)
        }
        dest.writeString(role)
        if (metadata == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            metadata.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlexCredit> = PlexCreditCreator()
    }
}
