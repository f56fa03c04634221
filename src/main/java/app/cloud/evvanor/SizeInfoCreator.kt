/*
 * Rebuilds a SizeInfo from a parcel as three optional numbers: a Long, then two Ints.
 */
package app.cloud.evvanor

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [SizeInfo] back in the order [SizeInfo.writeToParcel] writes it.
 */
class SizeInfoCreator : Parcelable.Creator<SizeInfo> {
    /**
     * An Int flag comes before each value; a flag of 0 gives null and reads nothing more.
     */
    override fun createFromParcel(parcel: Parcel): SizeInfo = SizeInfo(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun newArray(size: Int): Array<SizeInfo?> = arrayOfNulls(size)
}
