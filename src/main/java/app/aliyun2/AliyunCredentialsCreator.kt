package app.aliyun2

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads sessionId, qrCodeUrl and codeContent in that order, the order AliyunQrData writes them.
 */
class AliyunCredentialsCreator : Parcelable.Creator<AliyunQrData> {
    override fun createFromParcel(parcel: Parcel): AliyunQrData {
        return AliyunQrData(
            sessionId = parcel.readString(),
            qrCodeUrl = parcel.readString(),
            codeContent = parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<AliyunQrData?> {
        return arrayOfNulls(size)
    }

}
