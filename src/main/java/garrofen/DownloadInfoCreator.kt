/*
 * Rebuilds a parcelled download info field by field. The nullable size and rate limit are each
 * preceded by an int flag.
 */
package garrofen

import android.os.Parcel
import android.os.Parcelable
import app.aliyun2.AliyunRateLimit

/**
 * Reads a [AliyunDownloadInfo] back in the order [AliyunDownloadInfo.writeToParcel] writes it.
 */
class DownloadInfoCreator : Parcelable.Creator<AliyunDownloadInfo> {
    /**
     * A flag of 0 means null and nothing follows. Any other flag means the long or the rate-limit
     * object comes next.
     */
    override fun createFromParcel(parcel: Parcel): AliyunDownloadInfo = AliyunDownloadInfo(
        url = parcel.readString(),
        internalUrl = parcel.readString(),
        method = parcel.readString(),
        expiration = parcel.readString(),
        size = if (parcel.readInt() == 0) null else parcel.readLong(),
        rateLimit = if (parcel.readInt() == 0) null else AliyunRateLimit.CREATOR.createFromParcel(parcel)
    )

    override fun newArray(size: Int): Array<AliyunDownloadInfo?> = arrayOfNulls(size)
}
