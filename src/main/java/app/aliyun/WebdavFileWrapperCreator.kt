/*
 * Rebuilds WebDAV file entries from a parcel one field at a time. The read order here must match
 * the writer's exactly, because a mismatch shifts every later read.
 */
package app.aliyun

import android.os.Parcel
import android.os.Parcelable
import app.model.PlayerSource
import java.util.Date

/**
 * Reads a [WebdavFileWrapper] back in the order [WebdavFileWrapper.writeToParcel] writes it.
 */
class WebdavFileWrapperCreator : Parcelable.Creator<WebdavFileWrapper?> {
    /**
     * The three names are required and throw a null-pointer error if absent. For the size, an int
     * flag of 0 means null and no long follows it. For isDirectory, any nonzero int means true.
     */
    override fun createFromParcel(parcel: Parcel): WebdavFileWrapper = WebdavFileWrapper(
        fileName = parcel.readString()!!,
        filePath = parcel.readString()!!,
        href = parcel.readString()!!,
        createdAt = parcel.readSerializable() as Date?,
        modifiedAt = parcel.readSerializable() as Date?,
        fileSize = if (parcel.readInt() == 0) null else parcel.readLong(),
        isDirectory = parcel.readInt() != 0,
        contentType = parcel.readString(),
        playerSource = PlayerSource.CREATOR.createFromParcel(parcel)
    )

    override fun newArray(size: Int): Array<WebdavFileWrapper?> = arrayOfNulls(size)
}
