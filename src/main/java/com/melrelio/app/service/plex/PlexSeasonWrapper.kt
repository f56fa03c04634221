/*
 * Adapts a PlexMedia season item to the BaseSeason interface, filling in defaults for missing
 * fields, and parcels itself by delegating to the wrapped PlexMedia.
 */
package com.melrelio.app.service.plex

import app.plex.PlexMedia
import android.os.Parcel
import android.os.Parcelable
import com.melrelio.app.service.BaseSeason

data class PlexSeasonWrapper(
    val seasonMedia: PlexMedia
): BaseSeason {
    val plexMedia: PlexMedia
        get() = seasonMedia

    /**
     * A missing leafCount counts as zero episodes.
     */
    override val episodeCount: Int
        get() = seasonMedia.leafCount ?: 0

    // A missing title gives an empty name.
    override val seasonName: String
        get() = seasonMedia.title.orEmpty()

    /**
     * A missing index is reported as season 1.
     */
    override val seasonNumber: Int
        get() = seasonMedia.index ?: 1

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the wrapped media is written, so createFromParcel can rebuild the wrapper from
        // PlexMedia.CREATOR alone.
        seasonMedia.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlexSeasonWrapper> {
        override fun createFromParcel(parcel: Parcel): PlexSeasonWrapper {
            return PlexSeasonWrapper(PlexMedia.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PlexSeasonWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
