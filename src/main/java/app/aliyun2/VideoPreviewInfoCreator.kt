/*
 * Rebuilds a VideoPreviewInfo by reading the three id strings and then the optional play info, in
 * the order writeToParcel uses.
 */
package app.aliyun2

import android.os.Parcel
import android.os.Parcelable

class VideoPreviewInfoCreator() : Parcelable.Creator<VideoPreviewInfo> {
    override fun newArray(size: Int): Array<out VideoPreviewInfo?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel?): VideoPreviewInfo {
        parcel!!
        val readString:String? = parcel.readString()
        val readString2:String? = parcel.readString()
        val readString3:String? = parcel.readString()
        // A 0 flag yields null. Any other value hands the rest of the parcel to VideoPlayInfo's
        // creator.
        val aliyunVideoPlayInfo:VideoPlayInfo? = if (parcel.readInt() == 0) null else VideoPlayInfo.CREATOR.createFromParcel(parcel)
        return VideoPreviewInfo(readString, readString2, readString3, aliyunVideoPlayInfo)
    }
}
