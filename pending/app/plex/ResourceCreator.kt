/*
 * Rebuilds a PlexEpisodeWrapper from a parcel by reading a MediaContainer and then a PlexResource,
 * so the parcel must hold them in that order.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable

// ── Parcelable: PlexEpisodeWrapper ──
class ResourceCreator : Parcelable.Creator<PlexEpisodeWrapper> {
    override fun createFromParcel(source: Parcel): PlexEpisodeWrapper {
        val container = MediaContainer.CREATOR.createFromParcel(source)

        return PlexEpisodeWrapper(container, PlexResource.CREATOR.createFromParcel(source))
    }

    override fun newArray(size: Int): Array<PlexEpisodeWrapper?> = arrayOfNulls(size)
}
