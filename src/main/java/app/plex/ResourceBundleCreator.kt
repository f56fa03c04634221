/*
 * Rebuilds a PlexMediaFileWrapper by reading a MediaPart, then a PlexResource, then a
 * PlexMediaInfo from the parcel, so this order must match the writing order.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable

class ResourceBundleCreator : Parcelable.Creator<PlexMediaFileWrapper> {
    override fun createFromParcel(parcel: Parcel) =
        PlexMediaFileWrapper(
            MediaPart.CREATOR.createFromParcel(parcel),
            PlexResource.CREATOR.createFromParcel(parcel),
            PlexMediaInfo.CREATOR.createFromParcel(parcel),
        )

    override fun newArray(size: Int) = arrayOfNulls<PlexMediaFileWrapper>(size)
}
