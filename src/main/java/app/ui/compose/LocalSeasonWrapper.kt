/*
 * Holds a season number and an episode count as a CountedRecord that can be parcelled. The label
 * is built from the season number, and CREATOR comes from ParcelCreator2 with argument 1.
 */
package app.ui.compose

import android.os.Parcel
import android.os.Parcelable
import app.media.CountedRecord
import app.plex.ParcelCreator2

data class LocalSeasonWrapper(
    val seasonNumber: Int,
    val episodeCount: Int,
) : CountedRecord, Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Whatever reads the parcel must take the two ints back in this order: season number, then
     * episode count.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(seasonNumber)
        dest.writeInt(episodeCount)
    }
    override fun getCount(): Int = seasonNumber
    override fun getLabel(): String = "Season $seasonNumber"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalSeasonWrapper> = ParcelCreator2(1) as Parcelable.Creator<LocalSeasonWrapper>
    }
}
