/*
 * Rebuilds PlayerSource objects from a Parcel for Android's Parcelable machinery, reading one
 * field after another in a fixed sequence.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Reads a [PlayerSource] back in the order [PlayerSource.writeToParcel] writes it.
 */
class PlayerSourceCreator : Parcelable.Creator<PlayerSource> {
    /**
     * The reads must match the writer's field order and types exactly, and the !! reads throw
     * NullPointerException if id, type, authToken or userInfo comes back null.
     */
    override fun createFromParcel(parcel: Parcel): PlayerSource = PlayerSource(
        id = parcel.readString()!!,
        name = parcel.readString(),
        type = parcel.readString()!!,
        authToken = parcel.readString()!!,
        userInfo = parcel.readString()!!,
        userId = parcel.readString(),
        connectConfig = parcel.readString(),
        order = parcel.readInt(),
        createAt = parcel.readSerializable() as Date?,
        deduplicatedDate = parcel.readSerializable() as Date?
    )

    override fun newArray(size: Int): Array<PlayerSource?> = arrayOfNulls(size)
}
