/*
 * Holds a VIP expiry and level name that Gson fills from JSON, and writes them to a Parcel that
 * Creator reads back in the same order; Yun115UserInfo nests this payload inside its own.
 */
package com.melrelio.app.service.yun115

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Yun115VipInfo(
    @SerializedName("expire")
    val expire: Long?,

    @SerializedName("level_name")
    val levelName: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable Long has no null encoding in a Parcel, so an int flag comes first: null
        // writes 0 then the string, while a value writes 1, the long, then the string.
        if (expire == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(expire)
        }
        parcel.writeString(levelName)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Yun115VipInfo> {
        override fun createFromParcel(parcel: Parcel): Yun115VipInfo {
            return Yun115VipInfo(
                parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Yun115VipInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Yun115VipInfo> = Creator()
    }
}
