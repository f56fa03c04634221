/*
 * Gson model of the QR code response, with hand-written parcel output. writeToParcel emits state,
 * code and message, then puts a 0/1 presence marker before the nested QRCodeData and before errno;
 * any reader must consume the fields in exactly this order.
 */
package yun115

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Yun115QRData(
    @SerializedName("state") val state: Int,
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: QRCodeData?,
    @SerializedName("error") val error: String?,
    @SerializedName("errno") val errno: Int?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(state)
        dest.writeInt(code)
        dest.writeString(message)
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested record's fields are written inline, not as a Parcelable with a class
            // name, so reading them back goes through QRCodeData's CREATOR rather than
            // readParcelable.
            data.writeToParcel(dest, flags)
        }
        dest.writeString(error)
        if (errno == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(errno)
        }
    }

    data class QRCodeData(
        @SerializedName("uid") val uid: String,
        @SerializedName("time") val time: Int,
        @SerializedName("qrcode") val qrcode: String,
        @SerializedName("sign") val sign: String
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(uid)
            dest.writeInt(time)
            dest.writeString(qrcode)
            dest.writeString(sign)
        }

        /**
         * This CREATOR delegates to QrCodeDataCreator, whose read order matches writeToParcel
         * above.
         */
        companion object CREATOR : Parcelable.Creator<QRCodeData?> by QrCodeDataCreator()
    }

    companion object CREATOR : Parcelable.Creator<Yun115QRData> by TrackParcelCreator()
}
