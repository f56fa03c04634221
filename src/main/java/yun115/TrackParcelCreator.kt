/*
 * Rebuilds a Yun115QRData from a Parcel, reading fields in a fixed order that must match how they
 * were written; data and errno each follow an int flag where 0 means absent.
 */
package yun115

import android.os.Parcel
import android.os.Parcelable

class TrackParcelCreator : Parcelable.Creator<Yun115QRData> {
    override fun createFromParcel(parcel: Parcel) = Yun115QRData(
        state = parcel.readInt(),
        code = parcel.readInt(),
        message = parcel.readString(),
        data = parcel.readInt().takeIf { it != 0 }?.let { Yun115QRData.QRCodeData.CREATOR.createFromParcel(parcel) },
        error = parcel.readString(),
        errno = if (parcel.readInt() != 0) parcel.readInt() else null,
    )
    override fun newArray(size: Int): Array<Yun115QRData?> = arrayOfNulls(size)
}
