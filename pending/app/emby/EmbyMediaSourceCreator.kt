/*
 * Rebuilds an EmbyMediaSource from a Parcel by reading its fields in one fixed order. Each
 * nullable Boolean, Long or Int is preceded by an int presence flag, and its value is read only
 * when that flag is nonzero. The header map and stream list are also preceded by a flag, then by
 * an element count. The read order must match the writer exactly, because any shift misaligns
 * every field read after it.
 */
package app.emby

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

class EmbyMediaSourceCreator : Parcelable.Creator<EmbyMediaSource> {

    override fun createFromParcel(parcel: Parcel): EmbyMediaSource {
        val protocol = parcel.readString()
        val id = parcel.readString()
        val path = parcel.readString()
        val sourceType = parcel.readString()
        val container = parcel.readString()
        val size = parcel.readLong()
        val name = parcel.readString()
        val hasIsRemote = parcel.readInt() != 0
        // Example: a flag of 0 yields null and consumes nothing more, while a flag of 1 followed
        // by 1 yields true.
        val isRemote = if (hasIsRemote) parcel.readInt() != 0 else null
        val hasRunTimeTicks = parcel.readInt() != 0
        val runTimeTicks = if (hasRunTimeTicks) parcel.readLong() else null
        val directStreamUrl = parcel.readString()
        val originalDirectStreamUrl = parcel.readString()
        // Flag 0 means a null map; otherwise a count follows, then that many key and value string
        // pairs. A repeated key overwrites the earlier value, and LinkedHashMap keeps insertion
        // order.
        val httpHeaders = if (parcel.readInt() == 0) {
            null
        } else {
            // This local size shadows the source size only inside this branch, so the constructor
            // still receives the Long read earlier.
            val size = parcel.readInt()
            LinkedHashMap<String?, String?>(size).apply {
                repeat(size) {
                    put(parcel.readString(), parcel.readString())
                }
            }
        }
        val mediaStreams = if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            ArrayList<EmbyMediaStream>(size).apply {
                repeat(size) {
                    // Each stream is read in place by its generated creator, which consumes its
                    // own fields before the next stream starts.
                    add(parcelableCreator<EmbyMediaStream>().createFromParcel(parcel))
                }
            }
        }
        val requiredHttpHeaders = parcel.readString()
        val hasRequiresOpening = parcel.readInt() != 0
        val requiresOpening = if (hasRequiresOpening) parcel.readInt() != 0 else null
        val hasSupportsDirectPlay = parcel.readInt() != 0
        val supportsDirectPlay = if (hasSupportsDirectPlay) parcel.readInt() != 0 else null
        val hasSupportsDirectStream = parcel.readInt() != 0
        val supportsDirectStream = if (hasSupportsDirectStream) parcel.readInt() != 0 else null
        val hasSupportsTranscoding = parcel.readInt() != 0
        val supportsTranscoding = if (hasSupportsTranscoding) parcel.readInt() != 0 else null
        val hasDefaultAudioStreamIndex = parcel.readInt() != 0
        val defaultAudioStreamIndex = if (hasDefaultAudioStreamIndex) parcel.readInt() else null
        val hasHasSegments = parcel.readInt() != 0
        val hasSegments = if (hasHasSegments) parcel.readInt() != 0 else null
        return EmbyMediaSource(
            protocol, id, path, sourceType, container, size, name, isRemote, runTimeTicks,
            directStreamUrl, originalDirectStreamUrl, httpHeaders, mediaStreams,
            requiredHttpHeaders, requiresOpening, supportsDirectPlay, supportsDirectStream,
            supportsTranscoding, defaultAudioStreamIndex, hasSegments
        )
    }

    override fun newArray(size: Int): Array<EmbyMediaSource?> = arrayOfNulls(size)
}
