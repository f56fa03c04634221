/*
 * Rebuilds a BaiduQRCodeData from a Parcel by reading four strings and then two ints, the same
 * order BaiduQRCodeData writes them.
 */
package baidu.api

import android.os.Parcel
import android.os.Parcelable

class BaiduQRCodeDataCreator : Parcelable.Creator<BaiduQRCodeData> {
    override fun createFromParcel(parcel: Parcel): BaiduQRCodeData {
        val data = BaiduQRCodeData(
            deviceCode = parcel.readString()!!,
            userCode = parcel.readString()!!,
            verificationUrl = parcel.readString()!!,
            qrcodeUrl = parcel.readString()!!,
            expiresIn = parcel.readInt(),
            interval = parcel.readInt()
        )
        return data
    }

    override fun newArray(size: Int): Array<BaiduQRCodeData?> {
        return arrayOfNulls<BaiduQRCodeData>(size)
    }
}
