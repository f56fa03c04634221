/*
 * A user record with name, server id and id. Gson fills it from JSON by the serialized names, and
 * Android passes it between components as a Parcelable.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmbyUser(
    @SerializedName("Name") val name: String,
    @SerializedName("ServerId") val serverId: String,
    @SerializedName("Id") val id: String
) : Parcelable {

    /**
     * The fields are written in the same order that EmbyUserCreator reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(serverId)
        parcel.writeString(id)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmbyUser> = EmbyUserCreator()
    }
}
