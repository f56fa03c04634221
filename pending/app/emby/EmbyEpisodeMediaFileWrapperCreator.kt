/*
 * Rebuilds an EmbyEpisodeWrapper from a parcel. Fields must be read in the order they were
 * written: episode, connect config, an int flag for auth, then the media source type as its enum
 * name.
 */
package app.emby

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.melrelio.app.service.MediaSourceType

class EmbyEpisodeMediaFileWrapperCreator : Parcelable.Creator<EmbyEpisodeWrapper> {

    override fun createFromParcel(parcel: Parcel): EmbyEpisodeWrapper {
        return EmbyEpisodeWrapper(
            embyEpisode = parcelableCreator<EmbyEpisode>().createFromParcel(parcel),
            connectConfig = ConnectConfig.CREATOR.createFromParcel(parcel),
            auth = if (parcel.readInt() == 0) null else Auth.CREATOR.createFromParcel(parcel),
            mediaSourceType = MediaSourceType.valueOf(parcel.readString()!!),
        )
    }

    override fun newArray(size: Int): Array<EmbyEpisodeWrapper?> {
        return arrayOfNulls(size)
    }
}
