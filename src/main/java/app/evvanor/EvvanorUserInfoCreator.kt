/*
 * Rebuilds an EvvanorUserInfo. userId and nickName throw NullPointerException when read as null,
 * and avatar may be null. vipStatus and vipLeftSeconds each come as a presence int followed by the
 * value.
 */
package app.evvanor

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [EvvanorUserInfo] back in the order [EvvanorUserInfo.writeToParcel] writes it.
 */
internal class EvvanorUserInfoCreator : Parcelable.Creator<EvvanorUserInfo> {
    override fun createFromParcel(parcel: Parcel): EvvanorUserInfo = EvvanorUserInfo(
        userId = parcel.readString()!!,
        nickName = parcel.readString()!!,
        avatar = parcel.readString(),
        vipStatus = if (parcel.readInt() == 0) null else parcel.readInt(),
        vipLeftSeconds = if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun newArray(size: Int): Array<EvvanorUserInfo?> = arrayOfNulls(size)
}
