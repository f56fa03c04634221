/*
 * Device-code login data from Baidu, filled by Gson from snake_case JSON keys and made Parcelable
 * so it can be passed between Android components.
 */
package baidu.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BaiduQRCodeData(
    @SerializedName("device_code") val deviceCode: String,
    @SerializedName("user_code") val userCode: String,
    @SerializedName("verification_url") val verificationUrl: String,
    @SerializedName("qrcode_url") val qrcodeUrl: String,
    @SerializedName("expires_in") val expiresIn: Int,
    @SerializedName("interval") private val interval: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in declaration order, and BaiduQRCodeDataCreator reads them back in
     * exactly this order, so a change here must be made there too.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceCode)
        dest.writeString(userCode)
        dest.writeString(verificationUrl)
        dest.writeString(qrcodeUrl)
        dest.writeInt(expiresIn)
        dest.writeInt(interval)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaiduQRCodeData> = BaiduQRCodeDataCreator()
    }
}
