/*
 * A Plex GUID entry that Gson fills from the JSON field id; it parcels as one nullable string,
 * which PlexGuidCreator reads back.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PlexGuid(
    @SerializedName("id") val id: String?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlexGuid> = PlexGuidCreator()
    }
}
