/*
 * Reads an EmbyEpisodeMediaFileWrapper from a Parcel laid out as episode, connect config, an auth
 * flag with optional auth, and then the server type name.
 */
package app.emby

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.media.ServerType

class EmbyEpisodeWrapperCreator : Parcelable.Creator<EmbyEpisodeMediaFileWrapper> {
    override fun newArray(size: Int): Array<EmbyEpisodeMediaFileWrapper?> = arrayOfNulls(size)

    override fun createFromParcel(parcel: Parcel): EmbyEpisodeMediaFileWrapper {
        // Named arguments are evaluated in the order written, and that order is the Parcel read
        // order; a missing or unknown type name throws.
        return EmbyEpisodeMediaFileWrapper(
            embyEpisode = parcelableCreator<EmbyEpisode>().createFromParcel(parcel),
            connectConfig = EmbyConnectConfig.CREATOR.createFromParcel(parcel),
            auth = if (parcel.readInt() != 0) AuthenticateByName.CREATOR.createFromParcel(parcel) else null,
            mediaSourceType = ServerType.valueOf(parcel.readString()!!)
        )
    }
}
