/*
 * Asks Glide header parsers, in list order, for an image's type or orientation. It returns the
 * first answer that is not the unknown value and rewinds the input after every attempt, so each
 * parser reads from the start. The file also picks the next episode to play and creates a Compose
 * font family resolver.
 */
package app.ui.compose

import android.content.Context
import android.os.Build
import androidx.compose.ui.text.font.FontFamily
import app.media.LocationRecord
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer

@Throws(IOException::class)
public fun getType(
    parsers: ArrayList<ImageHeaderParser>,
    inputStream: InputStream?,
    arrayPool: LruArrayPool,
): ImageHeaderParser.ImageType {
    if (inputStream == null) {
        return ImageHeaderParser.ImageType.UNKNOWN
    }
    // A stream that cannot mark is wrapped in a buffered stream that draws its buffers from
    // arrayPool, so mark and reset work.
    val stream: InputStream =
        if (inputStream.markSupported()) inputStream else RecyclableBufferedInputStream(inputStream, arrayPool)
    // Marked once, before any parser reads; every reset returns to this point.
    stream.mark(5242880)
    for (i in parsers.indices) {
        val parser = parsers[i]
        try {
            val imageType = parser.getType(stream)
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType
            }
        } finally {
            // Runs in finally, so it rewinds after a parser throws as well, though the exception
            // still ends the loop.
            stream.reset()
        }
    }
    return ImageHeaderParser.ImageType.UNKNOWN
}

@Throws(IOException::class)
public fun getType(
    parsers: ArrayList<ImageHeaderParser>,
    buffer: ByteBuffer?,
): ImageHeaderParser.ImageType {
    if (buffer == null) {
        return ImageHeaderParser.ImageType.UNKNOWN
    }
    for (i in parsers.indices) {
        val parser = parsers[i]
        try {
            val imageType = parser.getType(buffer)
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType
            }
        } finally {
            // Rewinds to position 0, not to wherever the buffer stood on entry.
            buffer.position(0)
        }
    }
    return ImageHeaderParser.ImageType.UNKNOWN
}

/**
 * Returns the first episode whose [LocationRecord.isFavorite] is false; if there is none,
 * the first episode of the list is returned.
 */
public fun findNextEpisode(episodes: List<LocationRecord>): LocationRecord? {
    // For example, played flags [true, false, false] give the second episode, [true, true] give
    // the first, and an empty list gives null.
    val unwatched = episodes.firstOrNull { !it.isFavorite }
    return unwatched ?: episodes.firstOrNull()
}

public fun createFontFamilyResolver(context: Context): FontFamily.Resolver =
    // The library's resolver: Android font loader, with the API 31+ font weight adjustment.
    androidx.compose.ui.text.font.createFontFamilyResolver(context)

@Throws(IOException::class)
public fun getOrientation(
    parsers: ArrayList<ImageHeaderParser>,
    inputStream: InputStream?,
    arrayPool: LruArrayPool,
): Int {
    // -1 stands for no orientation found, both here and when every parser returns -1.
    if (inputStream == null) {
        return -1
    }
    val stream: InputStream =
        if (inputStream.markSupported()) inputStream else RecyclableBufferedInputStream(inputStream, arrayPool)
    stream.mark(5242880)
    for (i in parsers.indices) {
        val parser = parsers[i]
        try {
            val orientation = parser.getOrientation(stream, arrayPool)
            if (orientation != -1) {
                return orientation
            }
        } finally {
            stream.reset()
        }
    }
    return -1
}
