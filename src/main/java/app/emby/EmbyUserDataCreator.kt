/*
 * Rebuilds an EmbyUserData in which six of the seven fields are optional numbers or flags, each
 * stored as a presence int followed by its value.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [EmbyUserData] back in the order [EmbyUserData.writeToParcel] writes it.
 */
class EmbyUserDataCreator : Parcelable.Creator<EmbyUserData> {
    /**
     * The ints 1, 3 give playCount 3. A single 0 gives null, and the next read begins the
     * following field. For isFavorite and played, the value int counts as true when it is nonzero.
     */
    override fun createFromParcel(parcel: Parcel): EmbyUserData = EmbyUserData(
        playbackPositionTicks = if (parcel.readInt() == 0) null else parcel.readLong(),
        playCount = if (parcel.readInt() == 0) null else parcel.readInt(),
        isFavorite = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        played = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        playedPercentage = if (parcel.readInt() == 0) null else parcel.readDouble(),
        unplayedItemCount = if (parcel.readInt() == 0) null else parcel.readInt(),
        lastPlayedDate = parcel.readString()
    )

    override fun newArray(size: Int): Array<EmbyUserData?> = arrayOfNulls(size)
}
