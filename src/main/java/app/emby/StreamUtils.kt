/*
 * Orders nullable values and maps a media source's resolution to and from its stream form. A
 * stream entry takes the source id plus "-stream" and an index raised by 1000.
 * fromStreamResolution strips both to get the source entry back.
 */
package app.emby

import app.data.model.VideoResolution

/**
 * Shared utilities for stream operations.
 */
object StreamUtils {

    fun compareNullable(
        ascending: Boolean,
        a: Comparable<Any?>?,
        b: Comparable<Any?>?,
    ): Int {
        if (a == null && b == null) return 0
        // Nulls always sort last, regardless of direction
        if (a == null) return 1
        if (b == null) return -1

        // Descending swaps the operands, so with a=3 and b=5 ascending gives a negative result and
        // descending a positive one.
        return if (ascending) a.compareTo(b)
        else b.compareTo(a)
    }

    fun toStreamResolution(source: EmbyMediaSource, sourceResolution: VideoResolution): VideoResolution {
        if (sourceResolution == VideoResolution.ORIGIN) {
            return VideoResolution.STREAM_ORIGIN
        }
        val resolutionId = "${source.id}-stream"
        val displayName = "${sourceResolution.name} Stream"
        // For example, source id abc and a resolution named HD with index 2 give index 1002, id
        // abc-stream and name "HD Stream".
        return VideoResolution(sourceResolution.index + 1000, resolutionId, displayName)
    }

    fun fromStreamResolution(
        source: EmbyMediaSource,
        playlistPosition: Int,
        autoQuality: Int,
        previous: VideoResolution?,
    ): VideoResolution {
        // ORIGIN and STREAM_ORIGIN ids give no source id, so they never match a source.
        val previousSourceId = previous?.resolutionId
            ?.takeIf {
                it != VideoResolution.ORIGIN.resolutionId &&
                        it != VideoResolution.STREAM_ORIGIN.resolutionId
            }
            ?.substringBefore("-stream")
            ?.takeIf { it.isNotBlank() }

        // If the previous choice belongs to this source, a stream entry is unwrapped (1002 back to
        // 2, "HD Stream" back to HD). A plain entry is kept as it is.
        if (previous != null && previousSourceId == source.id) {
            return if (previous.resolutionId?.contains("-stream") == true) {
                VideoResolution(
                    index = previous.index - 1000,
                    resolutionId = previousSourceId,
                    name = previous.name.substringBefore(" Stream"),
                )
            } else {
                previous
            }
        }

        if (autoQuality == 1 && previousSourceId == null) {
            return VideoResolution.ORIGIN
        }

        // Otherwise the index is the position minus 999, so position 0 gives -999.
        return VideoResolution(
            index = playlistPosition - 999,
            resolutionId = source.id,
            name = source.name,
        )
    }
}
