/*
 * Holds a user profile parsed by Gson and writes it to a Parcel as nine strings followed by an
 * optional free-form map.
 */
package app.aliyun2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AliyunUserInfo(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("role") val role: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("nick_name") val nickName: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("default_drive_id") val defaultDriveId: String?,
    @SerializedName("user_data") val userData: Map<String, Any?>?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(avatar)
        dest.writeString(phone)
        dest.writeString(role)
        dest.writeString(status)
        dest.writeString(nickName)
        dest.writeString(description)
        dest.writeString(defaultDriveId)
        // The map is written as a presence marker, the entry count, then key and value pairs; an
        // empty map writes 1 and 0, unlike null, which writes just 0.
        if (userData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(userData.size)
            for ((k, v) in userData) {
                dest.writeString(k)
                // writeValue handles only types a Parcel can marshal and throws a RuntimeException
                // on any other value, so userData contents must stay within such types.
                dest.writeValue(v)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AliyunUserInfo> = AliyunUserInfoCreator()
    }
}
