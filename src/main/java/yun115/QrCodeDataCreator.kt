/*
 * Rebuilds a QRCodeData from a parcel, reading uid, time, qrcode and sign in the same order
 * QRCodeData.writeToParcel writes them; a null string fails at !!.
 */
package yun115

import android.os.Parcel
import android.os.Parcelable

internal class QrCodeDataCreator : Parcelable.Creator<Yun115QRData.QRCodeData?> {
    override fun createFromParcel(source: Parcel): Yun115QRData.QRCodeData {
        return Yun115QRData.QRCodeData(
            uid = source.readString()!!,
            time = source.readInt(),
            qrcode = source.readString()!!,
            sign = source.readString()!!
        )
    }

    override fun newArray(size: Int): Array<Yun115QRData.QRCodeData?> {
        return arrayOfNulls(size)
    }
}
