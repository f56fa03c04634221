/*
 * Holds one season's number and episode count for the detail screen and passes them through a
 * Parcelable as two ints in a fixed order.
 */
package com.melrelio.app.ui.detail

import android.os.Parcel
import android.os.Parcelable
import com.melrelio.app.service.BaseSeason

data class LocalSeasonWrapper(
    override val seasonNumber: Int,
    override val episodeCount: Int,
) : BaseSeason, Parcelable {

    /**
     * Built from the number, e.g. seasonNumber 2 gives "Season 2".
     */
    override val seasonName: String get() = "Season $seasonNumber"

    /**
     * The order must match SeasonParcelCreator: seasonNumber first, then episodeCount.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(seasonNumber)
        dest.writeInt(episodeCount)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalSeasonWrapper> = SeasonParcelCreator()
    }

    class SeasonParcelCreator : Parcelable.Creator<LocalSeasonWrapper> {
        override fun createFromParcel(parcel: Parcel): LocalSeasonWrapper {
            // Named arguments are evaluated in written order, so seasonNumber is read before
            // episodeCount, matching the writer.
            return LocalSeasonWrapper(
                seasonNumber = parcel.readInt(),
                episodeCount = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<LocalSeasonWrapper?> = arrayOfNulls(size)
    }
}
