/*
 * Rebuilds an EvvanorVideoResource from a presence int, an optional nested VideoInfo and bizId.
 */
package app.evvanor

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [EvvanorVideoResource] back in the order [EvvanorVideoResource.writeToParcel] writes it.
 */
internal class EvvanorVideoResourceCreator : Parcelable.Creator<EvvanorVideoResource> {
    /**
     * When the flag is nonzero, VideoInfo.CREATOR reads from the same parcel position, so bizId is
     * read only after VideoInfo's last field.
     */
    override fun createFromParcel(parcel: Parcel): EvvanorVideoResource = EvvanorVideoResource(
        info = if (parcel.readInt() == 0) null else EvvanorVideoResource.VideoInfo.CREATOR.createFromParcel(parcel),
        bizId = parcel.readString()
    )

    override fun newArray(size: Int): Array<EvvanorVideoResource?> = arrayOfNulls(size)
}
