/*
 * Rebuilds download info from a parcel in the writer's field order. The size and the nested rate
 * limit each come after an int flag where 0 means null.
 */
package app.aliyun2

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [DownloadInfo] back in the order [DownloadInfo.writeToParcel] writes it.
 */
class DownloadInfoCreator : Parcelable.Creator<DownloadInfo> {
    /**
     * A rate limit that is present is read inline by its own creator, which consumes its own
     * flags.
     */
    override fun createFromParcel(parcel: Parcel): DownloadInfo = DownloadInfo(
        url = parcel.readString(),
        internalUrl = parcel.readString(),
        method = parcel.readString(),
        expiration = parcel.readString(),
        size = if (parcel.readInt() == 0) null else parcel.readLong(),
        rateLimit = if (parcel.readInt() == 0) null else AliyunRateLimit.CREATOR.createFromParcel(parcel)
    )

    override fun newArray(size: Int): Array<DownloadInfo?> = arrayOfNulls(size)
}
