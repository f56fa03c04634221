/*
 * Rebuilds a user's drive info from a parcel in the writer's field order. Each of the two sizes is
 * an int flag, 0 for null, followed by the long when present.
 */
package app.aliyun2

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [AliyunUserDriveInfo] back in the order [AliyunUserDriveInfo.writeToParcel] writes it.
 */
class AliyunUserDriveInfoCreator : Parcelable.Creator<AliyunUserDriveInfo> {
    /**
     * Any string field may come back null, because readString returns null for a null it finds.
     */
    override fun createFromParcel(parcel: Parcel): AliyunUserDriveInfo = AliyunUserDriveInfo(
        userId = parcel.readString(),
        name = parcel.readString(),
        avatar = parcel.readString(),
        usedSize = if (parcel.readInt() == 0) null else parcel.readLong(),
        totalSize = if (parcel.readInt() == 0) null else parcel.readLong(),
        defaultDriveId = parcel.readString(),
        resourceDriveId = parcel.readString(),
        backupDriveId = parcel.readString()
    )

    override fun newArray(size: Int): Array<AliyunUserDriveInfo?> = arrayOfNulls(size)
}
