/*
 * Rebuilds BaiduYunUserInfo from a Parcel; the reads carry no field tags, so the order here must
 * match the writer exactly.
 */
package baidu.api

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [BaiduYunUserInfo] back in the order [BaiduYunUserInfo.writeToParcel] writes it.
 */
class BaiduYunUserInfoCreator : Parcelable.Creator<BaiduYunUserInfo> {
    /**
     * A null in any of the three strings makes !! throw.
     */
    override fun createFromParcel(parcel: Parcel): BaiduYunUserInfo = BaiduYunUserInfo(
        baiduName = parcel.readString()!!,
        netdiskName = parcel.readString()!!,
        avatarUrl = parcel.readString()!!,
        vipType = parcel.readInt(),
        uk = parcel.readLong()
    )

    override fun newArray(size: Int): Array<BaiduYunUserInfo?> = arrayOfNulls(size)
}
