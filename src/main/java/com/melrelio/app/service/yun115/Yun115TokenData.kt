/*
 * Keeps an access token and a refresh token with their lifetime and the Unix second they were
 * obtained, so callers can test expiry locally through isExpired. Unlike the other models, CREATOR
 * here is a @JvmField object inside an unnamed companion. That companion also offers create, which
 * stamps the current time explicitly.
 */
package com.melrelio.app.service.yun115

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Yun115TokenData(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("expires_in") val expiresIn: Int,
    @SerializedName("created_at") val createdAt: Long = System.currentTimeMillis() / 1000
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accessToken)
        dest.writeString(refreshToken)
        dest.writeInt(expiresIn)
        dest.writeLong(createdAt)
    }

    override fun describeContents(): Int = 0

    // Counts the token as expired 300 seconds before its actual expiry.
    fun isExpired(): Boolean {
        val currentTime = System.currentTimeMillis() / 1000
        // For example, createdAt 1000 and expiresIn 7200 give an expiry of 8200, so this returns
        // true from second 7901 onward.
        return currentTime + 300 > (createdAt + expiresIn)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Yun115TokenData> = object : Parcelable.Creator<Yun115TokenData> {
            override fun createFromParcel(parcel: Parcel): Yun115TokenData = Yun115TokenData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong()
            )
            override fun newArray(size: Int): Array<Yun115TokenData?> = arrayOfNulls(size)
        }
        /**
         * Sets createdAt to the same value the default would give. expiresIn must be in seconds,
         * because isExpired adds it to a seconds timestamp.
         */
        fun create(accessToken: String, refreshToken: String, expiresIn: Int): Yun115TokenData {
            return Yun115TokenData(
                accessToken = accessToken,
                refreshToken = refreshToken,
                expiresIn = expiresIn,
                createdAt = System.currentTimeMillis() / 1000
            )
        }
    }
}
