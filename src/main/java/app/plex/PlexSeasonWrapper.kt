/*
 * Wraps a season's PlexMedia so it can be parcelled and used as a counted record, with the season
 * index as the count and its title as the label.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable
import app.media.CountedRecord

data class PlexSeasonWrapper(val seasonMedia: PlexMedia) : Parcelable, CountedRecord {

    /**
     * Reads exactly what writeToParcel writes, since both hand the whole parcel layout to
     * PlexMedia.
     */
    constructor(parcel: Parcel) : this(PlexMedia.CREATOR.createFromParcel(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        seasonMedia.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getCount(): Int {
        // A season with no index counts as 1.
        return seasonMedia.index ?: 1
    }

    override fun getLabel(): String? {
        return seasonMedia.title
    }

    companion object CREATOR : Parcelable.Creator<PlexSeasonWrapper> {
        override fun createFromParcel(parcel: Parcel): PlexSeasonWrapper {
            return PlexSeasonWrapper(parcel)
        }

        override fun newArray(size: Int): Array<PlexSeasonWrapper?> {
            return arrayOfNulls(size)
        }
    }

}
