/*
 * Rebuilds an AliyunFileWrapper from a parcel by reading an AliyunFileItem first and then a
 * PlayerSource.
 */
package app.aliyun

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.aliyun2.AliyunFileItem
import app.model.PlayerSource

class WebdavRepositoryCreator : Parcelable.Creator<AliyunFileWrapper> {
    /**
     * The two reads must follow the order in which the wrapper was written to the parcel.
     */
    override fun createFromParcel(source: Parcel): AliyunFileWrapper {
        return AliyunFileWrapper(
            parcelableCreator<AliyunFileItem>().createFromParcel(
                source
            ), PlayerSource.CREATOR.createFromParcel(source)
        )
    }

    override fun newArray(size: Int): Array<AliyunFileWrapper?> {
        return arrayOfNulls(size)
    }
}
