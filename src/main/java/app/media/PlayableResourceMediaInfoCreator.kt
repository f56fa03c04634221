/*
 * Rebuilds a PlayableResourceMediaInfo field by field. Each nullable number is preceded by an int
 * flag, while strings are read directly.
 */
package app.media

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [PlayableResourceMediaInfo] back in the order [PlayableResourceMediaInfo.writeToParcel] writes it.
 */
class PlayableResourceMediaInfoCreator : Parcelable.Creator<PlayableResourceMediaInfo> {
    /**
     * A flag of 0 gives null and reads nothing more; any other flag means the value comes next. A
     * present width takes two ints, and an absent one takes one.
     */
    override fun createFromParcel(parcel: Parcel): PlayableResourceMediaInfo = PlayableResourceMediaInfo(
        width = if (parcel.readInt() == 0) null else parcel.readInt(),
        height = if (parcel.readInt() == 0) null else parcel.readInt(),
        durationSeconds = if (parcel.readInt() == 0) null else parcel.readDouble(),
        dynamicRange = parcel.readString(),
        videoCodec = parcel.readString(),
        bitrateBps = if (parcel.readInt() == 0) null else parcel.readLong(),
        audioCodec = parcel.readString(),
        audioChannels = if (parcel.readInt() == 0) null else parcel.readInt(),
        fileSizeBytes = if (parcel.readInt() == 0) null else parcel.readLong(),
        sourceDisplayName = parcel.readString()
    )

    /**
     * Sized for the framework's array creation; every slot starts as null.
     */
    override fun newArray(size: Int): Array<PlayableResourceMediaInfo?> = arrayOfNulls(size)
}
