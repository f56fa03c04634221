/*
 * Rebuilds an EvvanorSizeInfo whose three fields are all optional.
 */
package app.evvanor

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [EvvanorSizeInfo] back in the order [EvvanorSizeInfo.writeToParcel] writes it.
 */
internal class EvvanorSizeInfoCreator : Parcelable.Creator<EvvanorSizeInfo> {
    /**
     * Each field is a presence int, followed only when nonzero by a long for size or an int for a
     * count. For example, 0, 1, 4, 0 gives size null, subDirCount 4 and subFileCount null.
     */
    override fun createFromParcel(parcel: Parcel): EvvanorSizeInfo = EvvanorSizeInfo(
        size = if (parcel.readInt() == 0) null else parcel.readLong(),
        subDirCount = if (parcel.readInt() == 0) null else parcel.readInt(),
        subFileCount = if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun newArray(size: Int): Array<EvvanorSizeInfo?> = arrayOfNulls(size)
}
