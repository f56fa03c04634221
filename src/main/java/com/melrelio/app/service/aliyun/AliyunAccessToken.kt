/*
 * Holds a token response that Gson maps from snake_case JSON names, and copies it through a Parcel
 * by hand. Each nullable Int field is written as a 0/1 presence flag followed by its value.
 */
package com.melrelio.app.service.aliyun

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AliyunAccessToken(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("refresh_token")
    val refreshToken: String?,
    @SerializedName("expires_in")
    val expiresIn: Int?,
    @SerializedName("token_type")
    val tokenType: String?,
    @SerializedName("expires_at")
    var expiresAt: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accessToken)
        dest.writeString(refreshToken)
        // A lone 0 stands for null; createFromParcel reads the flag and reads the value only after
        // a 1.
        if (expiresIn == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(expiresIn) }
        dest.writeString(tokenType)
        if (expiresAt == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(expiresAt!!) }
    }

    companion object CREATOR : Parcelable.Creator<AliyunAccessToken> {
        /**
         * Kotlin evaluates these arguments left to right, which keeps the reads in the same
         * sequence as writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): AliyunAccessToken = AliyunAccessToken(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<AliyunAccessToken?> = arrayOfNulls(size)
    }
}
