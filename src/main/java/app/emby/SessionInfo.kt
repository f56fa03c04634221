/*
 * Holds a server session's id, user id and device id, read from JSON by Gson and passed between
 * Android components as a Parcelable.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SessionInfo(
    @SerializedName("Id") val id: String,
    @SerializedName("UserId") val userId: String,
    @SerializedName("DeviceId") val deviceId: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written as id, userId, deviceId, the same order SessionInfoCreator reads back.
        dest.writeString(id)
        dest.writeString(userId)
        dest.writeString(deviceId)
    }

    override fun toString(): String = "EmbySessionInfo(Id=$id, UserId=$userId, DeviceId=$deviceId)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionInfo> = SessionInfoCreator()
    }
}
