package yun115

import android.os.Parcel
import android.os.Parcelable

class TrackParcelCreator : Parcelable.Creator<Yun115QrData> {
    /**
     * Fields must be read in exactly the order they were written.
     */
    override fun createFromParcel(parcel: Parcel) = Yun115QrData(
        tracking = parcel.readInt(),
        status = parcel.readInt(),
        message = parcel.readString(),
        data = parcel.readInt().takeIf { it != 0 }?.let { Yun115QrData.QrCodeData.CREATOR.createFromParcel(parcel) },
        cookies = parcel.readString(),
        qrCodeImageId = if (parcel.readInt() != 0) parcel.readInt() else null,
    )
    override fun newArray(size: Int): Array<Yun115QrData?> = arrayOfNulls(size)
}
