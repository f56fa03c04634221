/*
 * Carries the device-code login data that Gson fills from JSON using the SerializedName keys, and
 * makes it Parcelable so it can be passed between Android components. writeToParcel writes four
 * strings and then two ints. Creator.createFromParcel reads them back in exactly that order.
 * CREATOR exposes the Creator as the static field Android looks up when unparceling.
 */
package com.melrelio.app.service.baidu

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/***
 * 二维码数据对象
 */
data class BaiduQRCodeData(
    @SerializedName("device_code")
    val deviceCode : String,
    @SerializedName("user_code")
    val userCode : String,
    @SerializedName("verification_url")
    val verificationUrl : String,
    @SerializedName("qrcode_url")
    val qrcodeUrl : String,
    @SerializedName("expires_in")
    val expiresIn : Int,
    @SerializedName("interval")
    val interval : Int
) : Parcelable {

    /**
     * Parcel values have no keys, so this write order must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceCode)
        parcel.writeString(userCode)
        parcel.writeString(verificationUrl)
        parcel.writeString(qrcodeUrl)
        parcel.writeInt(expiresIn)
        parcel.writeInt(interval)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BaiduQRCodeData> {
        override fun createFromParcel(parcel: Parcel): BaiduQRCodeData {
            // Each readString()!! throws if a null string was read, because every constructor
            // field is non-null.
            return BaiduQRCodeData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BaiduQRCodeData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaiduQRCodeData> = Creator()
    }
}
