/*
 * Rebuilds an EmbyEpisodeWrapper from a Parcel by reading the episode, config, optional user and
 * server type in a fixed order that the writer must match.
 */
package app.emby

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.media.ServerType

class PlaybackRequestCreator : Parcelable.Creator<EmbyEpisodeWrapper> {
    /**
     * A zero int marks an absent user; the server type is stored by enum name, so a null or
     * unknown string throws.
     */
    override fun createFromParcel(parcel: Parcel): EmbyEpisodeWrapper = EmbyEpisodeWrapper(
        episode = parcelableCreator<EmbyEpisode>().createFromParcel(parcel),
        config = EmbyConnectConfig.CREATOR.createFromParcel(parcel),
        user = if (parcel.readInt() == 0) null else AuthenticateByName.CREATOR.createFromParcel(parcel),
        serverType = ServerType.valueOf(parcel.readString()!!),
    )

    override fun newArray(size: Int): Array<EmbyEpisodeWrapper?> = arrayOfNulls(size)
}
