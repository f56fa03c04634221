/*
 * Rebuilds a VideoSubtitleInfo by reading its three strings in write order.
 */
package app.aliyun2

import android.os.Parcel
import android.os.Parcelable

class VideoSubtitleInfoCreator() : Parcelable.Creator<VideoSubtitleInfo> {
    override fun newArray(size: Int): Array<out VideoSubtitleInfo?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel?): VideoSubtitleInfo {
        parcel!!
        val readString:String? = parcel.readString()
        val readString2:String? = parcel.readString()
        // The third read happens as an argument, after the two above, so it yields url.
        return VideoSubtitleInfo(readString, readString2, parcel.readString())
    }
}
