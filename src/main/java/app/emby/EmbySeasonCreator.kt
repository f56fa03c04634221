/*
 * Rebuilds an EmbySeason from required strings, presence-flagged ints and a nested EmbyUserData,
 * all read in one fixed sequence.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [EmbySeason] back in the order [EmbySeason.writeToParcel] writes it.
 */
class EmbySeasonCreator : Parcelable.Creator<EmbySeason> {
    /**
     * indexNumber, userData and childCount each start with an int. A 0 means null and nothing more
     * is read for that field. Any other value is followed by the payload, and userData's payload
     * is read in place by EmbyUserData's creator.
     */
    override fun createFromParcel(parcel: Parcel): EmbySeason = EmbySeason(
        name = parcel.readString()!!,
        serverId = parcel.readString()!!,
        id = parcel.readString()!!,
        indexNumber = if (parcel.readInt() == 0) null else parcel.readInt(),
        seriesName = parcel.readString()!!,
        seriesId = parcel.readString()!!,
        seriesPrimaryImageTag = parcel.readString(),
        userData = if (parcel.readInt() == 0) null else EmbyUserData.CREATOR.createFromParcel(parcel),
        overview = parcel.readString(),
        childCount = if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun newArray(size: Int): Array<EmbySeason?> = arrayOfNulls(size)
}
