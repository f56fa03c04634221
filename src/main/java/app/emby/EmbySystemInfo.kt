/*
 * Holds a server's name, version and id, parsed by Gson through the SerializedName keys. It writes
 * these three strings to a Parcel in that order, and EmbySystemInfoCreator reads them back.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmbySystemInfo(
    @SerializedName("ServerName") val ServerName: String,
    @SerializedName("Version") val Version: String,
    @SerializedName("Id") val Id: String,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ServerName)
        dest.writeString(Version)
        dest.writeString(Id)
    }

    companion object {
        @JvmField val CREATOR = EmbySystemInfoCreator()
    }
}
