/*
 * Rebuilds a VideoResolution from a parcel by reading id, name, then index, the order
 * writeToParcel uses; both strings must be non-null.
 */
package app.data.model

import android.os.Parcel
import android.os.Parcelable

class ResolutionCreator : Parcelable.Creator<VideoResolution> {
    override fun createFromParcel(parcel: Parcel): VideoResolution {
        val resolutionId = parcel.readString()!!
        val name = parcel.readString()!!
        val index = parcel.readInt()
        return VideoResolution(index = index, resolutionId = resolutionId, name = name)
    }

    override fun newArray(size: Int): Array<VideoResolution?> = arrayOfNulls(size)
}
