/*
 * Rebuilds video metadata from a parcel: duration as a double, then width and height as ints. Each
 * comes after an int flag whose value 0 means null and no number follows.
 */
package app.aliyun2

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [AliyunVideoMeta] back in the order [AliyunVideoMeta.writeToParcel] writes it.
 */
class AliyunVideoMetaCreator : Parcelable.Creator<AliyunVideoMeta> {
    override fun createFromParcel(parcel: Parcel): AliyunVideoMeta = AliyunVideoMeta(
        duration = if (parcel.readInt() == 0) null else parcel.readDouble(),
        width = if (parcel.readInt() == 0) null else parcel.readInt(),
        height = if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun newArray(size: Int): Array<AliyunVideoMeta?> = arrayOfNulls(size)
}
