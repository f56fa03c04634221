/*
 * Rebuilds an EmbyPlaybackInfo from a Parcel: a count, that many media sources, then the play
 * session id, feiniuSelectedMediaSourceId and feiniuPlaybackDomain.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable

class EmbyItemWithSourcesCreator : Parcelable.Creator<EmbyPlaybackInfo> {
    override fun newArray(size: Int): Array<EmbyPlaybackInfo?> {
        return arrayOfNulls<EmbyPlaybackInfo>(size)
    }

    override fun createFromParcel(parcel: Parcel): EmbyPlaybackInfo {
        val size = parcel.readInt()
        val mediaSources = ArrayList<EmbyMediaSource>(size)
        for (index in 0 until size) {
            mediaSources.add(EmbyMediaSource.CREATOR.createFromParcel(parcel))
        }
        // Each string may come back null, and the three reads must stay in this order to match the
        // writer.
        return EmbyPlaybackInfo(
            mediaSources = mediaSources,
            playSessionId = parcel.readString(),
            feiniuSelectedMediaSourceId = parcel.readString(),
            feiniuPlaybackDomain = parcel.readString()
        )
    }
}
