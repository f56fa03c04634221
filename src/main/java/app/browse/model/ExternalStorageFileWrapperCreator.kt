/*
 * Rebuilds an external-storage file entry from a parcel: two required strings, two optional longs,
 * a directory flag and a PlayerSource.
 */
package app.browse.model

import android.os.Parcel
import android.os.Parcelable
import app.model.PlayerSource

/**
 * Reads a [ExternalStorageFileWrapper] back in the order [ExternalStorageFileWrapper.writeToParcel] writes it.
 */
class ExternalStorageFileWrapperCreator : Parcelable.Creator<ExternalStorageFileWrapper> {
    /**
     * Each optional long comes after an int flag: 0 means null with no long following, and any
     * other value means a long follows. A null documentId or name throws NullPointerException at
     * the !!.
     */
    override fun createFromParcel(parcel: Parcel): ExternalStorageFileWrapper = ExternalStorageFileWrapper(
        documentId = parcel.readString()!!,
        name = parcel.readString()!!,
        storedSize = if (parcel.readInt() == 0) null else parcel.readLong(),
        modifiedAt = if (parcel.readInt() == 0) null else parcel.readLong(),
        directory = parcel.readInt() != 0,
        source = PlayerSource.CREATOR.createFromParcel(parcel)
    )

    override fun newArray(size: Int): Array<ExternalStorageFileWrapper?> = arrayOfNulls(size)
}
