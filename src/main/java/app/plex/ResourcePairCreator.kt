/*
 * Reads an ActorWrapper as a PlexMediaRole followed directly by a PlexResource from the same
 * parcel, so the writing side must use that order.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable
import com.melrelio.app.service.plex.PlexMediaRole
import kotlinx.parcelize.parcelableCreator

class ResourcePairCreator : Parcelable.Creator<ActorWrapper> {
    override fun createFromParcel(parcel: Parcel): ActorWrapper =
        ActorWrapper(parcelableCreator<PlexMediaRole>().createFromParcel(parcel), PlexResource.CREATOR.createFromParcel(parcel))

    override fun newArray(size: Int): Array<ActorWrapper?> = arrayOfNulls(size)
}
