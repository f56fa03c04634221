/*
 * Rebuilds rate limits from a parcel. Each limit is an int presence flag: 0 means null with
 * nothing after it, and any other value is followed by the long.
 */
package app.aliyun2

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [AliyunRateLimit] back in the order [AliyunRateLimit.writeToParcel] writes it.
 */
class AliyunRateLimitCreator : Parcelable.Creator<AliyunRateLimit> {
    override fun createFromParcel(parcel: Parcel): AliyunRateLimit = AliyunRateLimit(
        partSpeed = if (parcel.readInt() == 0) null else parcel.readLong(),
        partSize = if (parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun newArray(size: Int): Array<AliyunRateLimit?> = arrayOfNulls(size)
}
