/*
 * Holds an access token parsed by Gson, plus an optional expireDate that has no JSON key, and
 * makes it Parcelable. The four token fields are written first, then a 0/1 presence flag, then the
 * long only when expireDate is set. The Creator reads the flag first to decide whether a long
 * follows.
 */
package com.melrelio.app.service.baidu

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BaiduYunAccessToken(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("expires_in")
    val expiresIn : Int,
    @SerializedName("refresh_token")
    val refreshToken : String,
    @SerializedName("scope")
    val scope : String,
    var expireDate : Long? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeInt(expiresIn)
        parcel.writeString(refreshToken)
        parcel.writeString(scope)
        // 0 marks a null expireDate; 1 means a long follows.
        parcel.writeInt(if(expireDate == null) 0 else 1)
        // With a null expireDate, `?: return` leaves before writing, so five values go into the
        // parcel instead of six.
        parcel.writeLong(expireDate ?: return)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BaiduYunAccessToken> {
        override fun createFromParcel(parcel: Parcel): BaiduYunAccessToken {
            return BaiduYunAccessToken(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                if(parcel.readInt() == 0) null else parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<BaiduYunAccessToken?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaiduYunAccessToken> = Creator()
    }
}
