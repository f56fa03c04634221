/*
 * Rebuilds a VideoResolution from two optional ints.
 */
package app.evvanor

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [EvvanorVideoResource.VideoResolution] back in the order [EvvanorVideoResource.VideoResolution.writeToParcel] writes it.
 */
internal class VideoResolutionCreator : Parcelable.Creator<EvvanorVideoResource.VideoResolution> {
    /**
     * Each dimension is a presence int followed by its value. The ints 1, 1920, 0 give width 1920
     * and height null, using three ints in all.
     */
    override fun createFromParcel(parcel: Parcel): EvvanorVideoResource.VideoResolution = EvvanorVideoResource.VideoResolution(
        width = if (parcel.readInt() == 0) null else parcel.readInt(),
        height = if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun newArray(size: Int): Array<EvvanorVideoResource.VideoResolution?> = arrayOfNulls(size)
}
