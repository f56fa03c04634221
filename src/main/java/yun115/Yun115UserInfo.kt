/*
 * Holds a user's id, name, three user_face strings, and optional space and VIP details, mapped
 * from JSON keys through @SerializedName. It passes between Android components as a Parcelable.
 * writeToParcel puts each nullable nested object behind a 0/1 flag and then delegates to that
 * object's own writeToParcel. Reading is left to Yun115UserInfoCreator, which has to follow the
 * same order.
 */
package yun115

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Yun115UserInfo(
    @SerializedName("user_id")
    val userId: Long,
    @SerializedName("rt_space_info")
    val rtSpaceInfo: Yun115SpaceInfo?,
    @SerializedName("vip_info")
    val vipInfo: Yun115VipInfo?,
    @SerializedName("user_name")
    val userName: String?,
    @SerializedName("user_face_s")
    val userFaceS: String?,
    @SerializedName("user_face_m")
    val userFaceM: String?,
    @SerializedName("user_face_l")
    val userFaceL: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(userId)
        // Flag 0 means null with nothing else following; flag 1 means the nested object's fields
        // follow inline, written by that object.
        if (rtSpaceInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            rtSpaceInfo.writeToParcel(dest, flags)
        }
        if (vipInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            vipInfo.writeToParcel(dest, flags)
        }
        dest.writeString(userName)
        dest.writeString(userFaceS)
        dest.writeString(userFaceM)
        dest.writeString(userFaceL)
    }

    companion object {
        @JvmField
        val CREATOR = Yun115UserInfoCreator()
    }
}
