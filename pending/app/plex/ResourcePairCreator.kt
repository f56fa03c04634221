package app.plex

import android.os.Parcel
import android.os.Parcelable

class ResourcePairCreator : Parcelable.Creator<ActorWrapper> {
    override fun createFromParcel(parcel: Parcel): ActorWrapper =
        ActorWrapper(PlexMediaRole.CREATOR.createFromParcel(parcel), PlexResource.CREATOR.createFromParcel(parcel))

    override fun newArray(size: Int): Array<ActorWrapper?> = arrayOfNulls(size)
}
