/*
 * Rebuilds BaiduYunFile objects from a Parcel; the reads carry no field tags, so any change of
 * order on either side shifts every later field.
 */
package baidu.api

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [BaiduYunFile] back in the order [BaiduYunFile.writeToParcel] writes it.
 */
class BaiduYunFileCreator : Parcelable.Creator<BaiduYunFile> {
    /**
     * An optional number comes after an Int flag: 0 means null and no value follows, so flag 1
     * then 42 gives serverMtime 42. A null path or serverFilename makes !! throw.
     */
    override fun createFromParcel(parcel: Parcel): BaiduYunFile = BaiduYunFile(
        fsId = parcel.readLong(),
        path = parcel.readString()!!,
        serverFilename = parcel.readString()!!,
        size = parcel.readLong(),
        serverMtime = if (parcel.readInt() == 0) null else parcel.readLong(),
        serverCtime = if (parcel.readInt() == 0) null else parcel.readLong(),
        localMtime = if (parcel.readInt() == 0) null else parcel.readLong(),
        localCtime = if (parcel.readInt() == 0) null else parcel.readLong(),
        isdir = parcel.readInt(),
        category = parcel.readInt(),
        md5 = parcel.readString(),
        dirEmpty = if (parcel.readInt() == 0) null else parcel.readInt(),
        thumbs = parcel.createStringArrayList(),
        dlink = parcel.readString(),
        playerSourceUrl = parcel.readString()
    )

    override fun newArray(size: Int): Array<BaiduYunFile?> = arrayOfNulls(size)
}
