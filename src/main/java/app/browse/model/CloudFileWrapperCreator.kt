/*
 * Restores a wrapped AliyunFileItem and then its PlayerSource from one parcel. Both creators read
 * from the same moving position, so swapping the two reads would misread the data.
 */
package app.browse.model

import android.os.Parcel
import android.os.Parcelable
import app.model.PlayerSource
import kotlinx.parcelize.parcelableCreator
import app.aliyun2.AliyunFileItem

/**
 * Reads a [CloudFileWrapper] back in the order [CloudFileWrapper.writeToParcel] writes it.
 */
class CloudFileWrapperCreator : Parcelable.Creator<CloudFileWrapper> {
    override fun createFromParcel(parcel: Parcel): CloudFileWrapper = CloudFileWrapper(
        aliyunFile = parcelableCreator<AliyunFileItem>().createFromParcel(parcel),
        playerSource = PlayerSource.CREATOR.createFromParcel(parcel)
    )

    override fun newArray(size: Int): Array<CloudFileWrapper?> = arrayOfNulls(size)
}
