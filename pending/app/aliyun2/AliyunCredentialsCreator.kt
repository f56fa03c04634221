package app.aliyun2

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads qrUrl, sid and authKey in that order, so the writer must write them in the same order.
 */
class AliyunCredentialsCreator : Parcelable.Creator<AliyunQrData> {
    override fun createFromParcel(parcel: Parcel): AliyunQrData {
        return AliyunQrData(
            qrUrl = parcel.readString(),
            sid = parcel.readString(),
            authKey = parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<AliyunQrData?> {
        return arrayOfNulls(size)
    }

}
