/*
 * Holds the QR sign-in reply, mapped by Gson from sid, qrCodeUrl and codeContent. It writes the
 * three to a Parcel as strings in that order, and the CREATOR must read them back in the same
 * order.
 */
package app.aliyun2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AliyunQrData(
    @SerializedName("sid") val sessionId: String?,
    @SerializedName("qrCodeUrl") val qrCodeUrl: String?,
    @SerializedName("codeContent") private val codeContent: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionId)
        parcel.writeString(qrCodeUrl)
        parcel.writeString(codeContent)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "AliyunQRData(sid=$sessionId, qrCodeUrl=$qrCodeUrl, codeContent=$codeContent)"

    companion object {
        @JvmField
        val CREATOR = AliyunCredentialsCreator()
    }
}
