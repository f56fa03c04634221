/*
 * Rebuilds a VideoInfo from nine fields read in sequence: a nested VideoResolution, three optional
 * ints, three strings, an optional flag and a final string.
 */
package app.evvanor

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [EvvanorVideoResource.VideoInfo] back in the order [EvvanorVideoResource.VideoInfo.writeToParcel] writes it.
 */
internal class VideoInfoCreator : Parcelable.Creator<EvvanorVideoResource.VideoInfo> {
    /**
     * Each optional field starts with a presence int, and 0 means null with no further read. A
     * nonzero flag makes VideoResolution.CREATOR read the resolution in place. For
     * defaultResolution, the value int is true when it is nonzero.
     */
    override fun createFromParcel(parcel: Parcel): EvvanorVideoResource.VideoInfo = EvvanorVideoResource.VideoInfo(
        resolution = if (parcel.readInt() == 0) null else EvvanorVideoResource.VideoResolution.CREATOR.createFromParcel(parcel),
        duration = if (parcel.readInt() == 0) null else parcel.readInt(),
        bitRate = if (parcel.readInt() == 0) null else parcel.readInt(),
        frameRate = if (parcel.readInt() == 0) null else parcel.readInt(),
        videoCodec = parcel.readString(),
        audioCodec = parcel.readString(),
        videoType = parcel.readString(),
        defaultResolution = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        resolutionName = parcel.readString()
    )

    override fun newArray(size: Int): Array<EvvanorVideoResource.VideoInfo?> = arrayOfNulls(size)
}
