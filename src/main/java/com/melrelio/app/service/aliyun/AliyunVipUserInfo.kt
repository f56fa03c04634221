/*
 * Describes a user's VIP membership (identity, name, expiry flag and expire string) as read by
 * Gson from JSON, and makes it Parcelable. The nullable Boolean has no direct Parcel form, so
 * writeToParcel and createFromParcel share a flag-then-value encoding for it, placed between name
 * and expire.
 */
package com.melrelio.app.service.aliyun

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AliyunVipUserInfo(
    @field:SerializedName("identity")
    val identity: String?,
    @field:SerializedName("name")
    val name: String?,
    @field:SerializedName("is_expires")
    val isExpires: Boolean?,
    @field:SerializedName("expire")
    val expire: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(identity)
        dest.writeString(name)
        // Null is written as the single int 0. A value is written as 1 followed by 1 for true or 0
        // for false, so true gives 1,1 and false gives 1,0.
        if (isExpires == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isExpires) 1 else 0)
        }
        dest.writeString(expire)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AliyunVipUserInfo> = object : Parcelable.Creator<AliyunVipUserInfo> {
            override fun createFromParcel(parcel: Parcel): AliyunVipUserInfo {
                // The isExpires expression reads one int for null or two for a value. This keeps
                // expire aligned with where writeToParcel put it.
                return AliyunVipUserInfo(
                    identity = parcel.readString(),
                    name = parcel.readString(),
                    isExpires = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    expire = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<AliyunVipUserInfo?> = arrayOfNulls(size)
        }
    }
}
