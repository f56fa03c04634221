/*
 * Rebuilds a parcelled Aliyun file item. The reads must keep the writer's order exactly, because a
 * Parcel carries no field names.
 */
package garrofen

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [AliyunFileItem] back in the order [AliyunFileItem.writeToParcel] writes it.
 */
class FileItemCreator : Parcelable.Creator<AliyunFileItem> {
    /**
     * The first four strings must be non-null, or !! throws NullPointerException. Size uses an int
     * flag, where 0 means null and no long follows. Every later string may be null.
     */
    override fun createFromParcel(parcel: Parcel): AliyunFileItem = AliyunFileItem(
        driveId = parcel.readString()!!,
        fileId = parcel.readString()!!,
        name = parcel.readString()!!,
        type = parcel.readString()!!,
        size = if (parcel.readInt() == 0) null else parcel.readLong(),
        parentFileId = parcel.readString(),
        category = parcel.readString(),
        fileExtension = parcel.readString(),
        mimeType = parcel.readString(),
        createdAt = parcel.readString(),
        updatedAt = parcel.readString(),
        thumbnail = parcel.readString(),
        url = parcel.readString(),
        downloadUrl = parcel.readString(),
        previewUrl = parcel.readString(),
        playerSourceURL = parcel.readString(),
        absolutePath = parcel.readString()
    )

    override fun newArray(size: Int): Array<AliyunFileItem?> = arrayOfNulls(size)
}
