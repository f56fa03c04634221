/*
 * Provides Glide image-type and orientation probing plus mapping between a source's original and
 * stream resolutions. The probes try each parser in list order, stop at the first definite answer,
 * and rewind the input after every attempt so the next parser starts at byte 0. Stream resolutions
 * are derived from originals by adding 1000 to the index and "-stream" to the id, and
 * toOriginalResolution undoes that.
 */
package app.emby

import app.data.model.VideoResolution
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.bumptech.glide.util.ByteBufferUtil
import java.io.InputStream
import java.nio.ByteBuffer

object MediaServerRepository {
    @JvmStatic
    fun getType(parsers: ArrayList<ImageHeaderParser>, input: InputStream?, arrayPool: LruArrayPool): ImageType {
        if (input == null) return ImageType.UNKNOWN
        // Glide's pooled buffered stream supplies mark/reset when the caller's stream lacks it.
        val stream = if (input.markSupported()) input else RecyclableBufferedInputStream(input, arrayPool)
        // The mark covers 5 * 1024 * 1024 = 5,242,880 bytes. A parser reading further may make
        // reset fail.
        stream.mark(5 * 1024 * 1024)

        for (parser in parsers) {
            val type = try {
                parser.getType(stream)
            } finally {
                // The reset sits in finally, so the stream is rewound even when a parser throws,
                // and the exception still propagates.
                stream.reset()
            }

            if (type != ImageType.UNKNOWN) {
                return type
            }
        }

        return ImageType.UNKNOWN
    }

    @JvmStatic
    fun getType(parsers: ArrayList<ImageHeaderParser>, buffer: ByteBuffer?): ImageType {
        if (buffer == null) return ImageType.UNKNOWN

        for (parser in parsers) {
            val type = try {
                parser.getType(buffer)
            } finally {
                // The buffer is rewound after every parser, whether it succeeded or threw, so the
                // next one reads from the start.
                ByteBufferUtil.rewind(buffer)
                buffer.position(0) // 恢复指针到起始位置 0
            }

            if (type != ImageType.UNKNOWN) {
                return type
            }
        }
        return ImageType.UNKNOWN
    }

    @JvmStatic
    fun toStreamResolution(source: EmbyMediaSource, sourceResolution: VideoResolution): VideoResolution {
        return if (sourceResolution == VideoResolution.ORIGIN) {
            VideoResolution.STREAM_ORIGIN
        } else {
            // For example, source id "abc" with resolution index 5 named "1080p" gives index 1005,
            // id "abc-stream", name "1080p Stream".
            VideoResolution(
                index = sourceResolution.index + 1000,
                resolutionId = source.id + "-stream",
                name = sourceResolution.name + " Stream"
            )
        }
    }

    @JvmStatic
    fun toOriginalResolution(source: EmbyMediaSource, baseIndex: Int, kind: Int, sourceResolution: VideoResolution?): VideoResolution {
        // The result is null for a null resolution, for either ORIGIN id, or for a blank id.
        // Otherwise it is the id with any "-stream" suffix cut off, so "abc-stream" gives "abc".
        val itemId: String? = sourceResolution
            ?.resolutionId
            ?.takeIf { it != VideoResolution.ORIGIN.resolutionId && it != VideoResolution.STREAM_ORIGIN.resolutionId }
            ?.substringBefore("-stream")
            ?.takeIf { it.isNotBlank() }

        return when {
            // Continuing the example, id "abc-stream" at index 1005 maps back to index 5, id
            // "abc", name "1080p". A non-stream id matching the source is returned unchanged.
            sourceResolution != null && itemId == source.id -> {
                if (sourceResolution.resolutionId.contains("-stream")) {
                    VideoResolution(
                        index = sourceResolution.index - 1000,
                        resolutionId = itemId,
                        name = sourceResolution.name.substringBefore(" Stream")
                    )
                } else {
                    sourceResolution
                }
            }

            kind == 1 && itemId == null -> {
                VideoResolution.ORIGIN
            }

            else -> {
                // Any other case builds a resolution from the source itself. For example,
                // baseIndex 3 gives index -996.
                VideoResolution(
                    index = baseIndex - 999,
                    resolutionId = source.id,
                    name = source.name
                )
            }
        }
    }

    @JvmStatic
    fun getOrientation(parsers: ArrayList<ImageHeaderParser>, input: InputStream?, arrayPool: LruArrayPool): Int {
        if (input != null) {
            val stream = if (input.markSupported()) input else RecyclableBufferedInputStream(input, arrayPool)
            stream.mark(5 * 1024 * 1024)
            for (parser in parsers) {
                val orientation = try {
                    parser.getOrientation(stream, arrayPool)
                } finally {
                    stream.reset()
                }

                if (orientation != -1) {
                    return orientation
                }
            }
        }
        return -1
    }
}
