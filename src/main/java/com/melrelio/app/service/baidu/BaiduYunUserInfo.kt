/*
 * Holds an account's profile fields, filled by Gson from the JSON keys in @SerializedName, and
 * passes them between Android components as a Parcelable.
 */
package com.melrelio.app.service.baidu

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BaiduYunUserInfo(
    @SerializedName("baidu_name") val baiduName: String,
    @SerializedName("netdisk_name") val netdiskName: String,
    @SerializedName("avatar_url") val avatarUrl: String,
    @SerializedName("vip_type") val vipType: Int,
    @SerializedName("uk") val uk: Long
) : Parcelable {

    /**
     * This write order is the contract with createFromParcel, so the two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(baiduName)
        parcel.writeString(netdiskName)
        parcel.writeString(avatarUrl)
        parcel.writeInt(vipType)
        parcel.writeLong(uk)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaiduYunUserInfo> = object : Parcelable.Creator<BaiduYunUserInfo> {
            // All three strings are asserted non-null, so reading throws if any of them was
            // written as null.
            override fun createFromParcel(parcel: Parcel): BaiduYunUserInfo {
                return BaiduYunUserInfo(
                    baiduName = parcel.readString()!!,
                    netdiskName = parcel.readString()!!,
                    avatarUrl = parcel.readString()!!,
                    vipType = parcel.readInt(),
                    uk = parcel.readLong()
                )
            }
            override fun newArray(size: Int): Array<BaiduYunUserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
