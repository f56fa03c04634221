/*
 * Rebuilds DirectPlaybackMediaFile from a parcel by reading uri, then displayName.
 */
package app.aliyun

import android.os.Parcel
import android.os.Parcelable

class DirectPlaybackMediaFileCreator : Parcelable.Creator<DirectPlaybackMediaFile> {
    /**
     * A missing string fails the !! check and throws.
     */
    override fun createFromParcel(parcel: Parcel): DirectPlaybackMediaFile = DirectPlaybackMediaFile(
        uri = parcel.readString()!!,
        displayName = parcel.readString()!!,
    )

    override fun newArray(size: Int): Array<DirectPlaybackMediaFile?> = arrayOfNulls(size)
}
