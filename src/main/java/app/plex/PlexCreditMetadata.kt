/*
 * Credit entry mapped by Gson that can travel through Android Parcels; the parcel constructor
 * reads the four strings in exactly the order writeToParcel writes them.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PlexCreditMetadata(
    @SerializedName("key") private val key: String?,
    @SerializedName("ratingKey") val ratingKey: String?,
    @SerializedName("title") private val title: String?,
    @SerializedName("type") val type: String?
) : Parcelable {

    /**
     * Reads key, ratingKey, title, type; reordering this or writeToParcel would shift values into
     * the wrong fields.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(ratingKey)
        parcel.writeString(title)
        parcel.writeString(type)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable lookup
     * expects.
     */
    companion object CREATOR : Parcelable.Creator<PlexCreditMetadata> {
        override fun createFromParcel(parcel: Parcel) = PlexCreditMetadata(parcel)
        override fun newArray(size: Int) = arrayOfNulls<PlexCreditMetadata?>(size)
    }
}
