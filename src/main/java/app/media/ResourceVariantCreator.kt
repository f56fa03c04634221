/*
 * Rebuilds a ResourceVariant from a Parcel when kind is 0, and a PlexStream for any other kind.
 * The kind 0 branch reads fields in exactly the order ResourceVariant.writeToParcel writes them:
 * resolution, size-prefixed requests, the delivery name, size-prefixed audio and subtitle tracks,
 * both selected ids, size-prefixed external subtitles, a mediaInfo presence flag and the file
 * path.
 */
package app.media

import android.os.Parcel
import android.os.Parcelable
import com.melrelio.app.service.PlayableResourceExternalSubtitle
import app.aliyun.ParcelUtil
import app.plex.PlexStream
import com.melrelio.app.service.PlaybackRequest
import app.data.model.DeliveryMode
import app.data.model.VideoResolution

class ResourceVariantCreator(val kind: Int) : Parcelable.Creator<Any> {
    /**
     * The PlexStream branch reads a long, then an int narrowed to Short, then six nullable strings
     * and three optional booleans. Narrowing wraps out-of-range values, so 70000 becomes 4464.
     * Each optional boolean is a presence int followed by a value int only when the presence int
     * is non-zero.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        0 -> ResourceVariant(
            VideoResolution.CREATOR.createFromParcel(parcel),
            List(parcel.readInt()) { parcel.readParcelable<PlaybackRequest>(ResourceVariant::class.java.classLoader) },
            DeliveryMode.valueOf(parcel.readString()!!),
            audioTracks = parcel.readInt().let { count ->
                ArrayList<ResourceTrack>(count).also { tracks ->
                    var index = 0
                    // The loop stops only when the index returned by readIntoList equals count, so
                    // it depends on that call moving the index forward. A count of 0 reads no
                    // tracks.
                    while (index != count) {
                        index = ParcelUtil.readIntoList(ResourceTrack.CREATOR, parcel, tracks, index, 1)
                    }
                }
            },
            subtitleTracks = parcel.readInt().let { count ->
                ArrayList<ResourceTrack>(count).also { tracks ->
                    var index = 0
                    // The subtitle tracks come directly after the audio tracks and are read with
                    // the same loop.
                    while (index != count) {
                        index = ParcelUtil.readIntoList(ResourceTrack.CREATOR, parcel, tracks, index, 1)
                    }
                }
            },
            selectedAudioTrackId = parcel.readString(),
            selectedSubtitleTrackId = parcel.readString(),
            externalSubtitles = List(parcel.readInt()) { parcel.readParcelable<PlayableResourceExternalSubtitle>(ResourceVariant::class.java.classLoader) },
            mediaInfo = if (parcel.readInt() != 0) PlayableResourceMediaInfo.CREATOR.createFromParcel(parcel) else null,
            originalFilePath = parcel.readString(),
        )
        else -> PlexStream(
            parcel.readLong(),
            parcel.readInt().toShort(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        )
    }

    /**
     * Uses the same kind split as createFromParcel, so the array type matches the created objects.
     */
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<ResourceVariant>(size)
        else -> arrayOfNulls<PlexStream>(size)
    }
}
