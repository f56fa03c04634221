/*
 * Holds a user profile that Gson fills from JSON through the SerializedName keys, and lets it
 * travel in an Android Parcel. writeToParcel writes the fields in a fixed order, with an int flag
 * (0 for absent, 1 for present) ahead of each nested object, and Creator.createFromParcel reads
 * them back in exactly that order, so any field change must be made on both sides. CREATOR is the
 * static field Android looks up to rebuild the object.
 */
package com.melrelio.app.service.yun115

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

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        // Example: with null space info and non-null VIP info, the parcel holds the long, 0, 1,
        // the VIP payload, then the four strings.
        if (rtSpaceInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            rtSpaceInfo.writeToParcel(parcel, flags)
        }
        if (vipInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vipInfo.writeToParcel(parcel, flags)
        }
        // writeString accepts null itself, so the string fields need no presence flag.
        parcel.writeString(userName)
        parcel.writeString(userFaceS)
        parcel.writeString(userFaceM)
        parcel.writeString(userFaceL)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Yun115UserInfo> {
        override fun createFromParcel(parcel: Parcel): Yun115UserInfo {
            // Arguments are read by position in the order writeToParcel wrote them; reordering
            // either side shifts every later value.
            return Yun115UserInfo(
                parcel.readLong(),
                parcel.readInt().let { if (it == 0) null else Yun115SpaceInfo.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else Yun115VipInfo.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Yun115UserInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Yun115UserInfo> = Creator()
    }
}
