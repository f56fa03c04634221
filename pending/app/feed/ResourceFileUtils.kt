/*
 * Groups file and feed helpers that share no state. The copy, temp-file and mmap helpers move
 * resource or content bytes into files and buffers, and they report failure by returning false or
 * null instead of throwing IOException. resolveCategory maps stored string keys to DragState
 * modules. buildCategoryList merges the user's saved keys with a default order, keeping only
 * collections that still exist. generateSentryId builds a random version-4 UUID string for Sentry.
 */
package app.feed

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Process
import android.os.StrictMode
import app.util.ActionHandler
import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.instrumentation.file.SentryFileOutputStream
import io.sentry.util.SentryRandom
import io.sentry.util.UUIDStringUtils
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.UUID

object ResourceFileUtils {

    /**
     * Streams all bytes from inputStream into file, replacing any existing content because append
     * is false. It returns true at end of stream and false on any IOException. The caller owns
     * inputStream and must close it, since only the output stream is closed here.
     */
    fun copyToFile(file: File, inputStream: InputStream): Boolean {
        // Disk writes are allowed for this thread only while copying. The previous policy is
        // restored in finally, even on failure.
        val prevStrictMode = StrictMode.allowThreadDiskWrites()
        var out: FileOutputStream? = null
        try {
            out = SentryFileOutputStream.Factory.create(FileOutputStream(file, false), file, false)
            val buffer = ByteArray(1024)
            while (true) {
                val bytesRead = inputStream.read(buffer)
                // A read of -1 marks end of stream, so an empty input leaves an empty file and
                // still returns true.
                if (bytesRead == -1) return true
                out.write(buffer, 0, bytesRead)
            }
        } catch (e: IOException) {
            ActionHandler.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
            return false
        } finally {
            // Closing happens before the policy is restored. A close error is swallowed, so it
            // cannot turn a true result into false.
            closeQuietly(out)
            StrictMode.setThreadPolicy(prevStrictMode)
        }
    }

    /**
     * Opens the raw resource and delegates to the stream overload, closing the resource stream
     * afterwards. A missing resId throws from openRawResource rather than returning false.
     */
    fun copyToFile(file: File, resources: Resources, resId: Int): Boolean {
        var inputStream: InputStream? = null
        try {
            inputStream = resources.openRawResource(resId)
            return copyToFile(file, inputStream)
        } finally {
            closeQuietly(inputStream)
        }
    }

    /**
     * Returns null for any key not listed. The fixed keys map to singleton modules, and the
     * remaining aliases map to ModuleCollection with a prefixed collection id.
     */
    fun resolveCategory(key: String): DragState? {
        return when (key) {
            "featured" -> ModuleNowPlaying
            "connect" -> ModuleHot
            "resume" -> ModuleRecommended
            "hotMovies" -> ModuleWeekly
            "hotTV" -> ModuleRealtime
            "additions" -> ModuleAll
            "recommendations" -> ModuleTrending
            else -> {
                // For example, "collection:abc" gives ModuleCollection("abc"). A bare
                // "collection:" has an empty id and gives null.
                if (key.startsWith("collection:")) {
                    key.removePrefix("collection:").ifEmpty { null }
                        ?.let { ModuleCollection(it) }
                } else {
                    when (key) {
                        "doubanWeeklyMovies" -> ModuleCollection("douban:movie_weekly_best")
                        "doubanHotMovies" -> ModuleCollection("douban:movie_hot_gaia")
                        "doubanNowShowing" -> ModuleCollection("douban:movie_showing")
                        "doubanRealtimeMovies" -> ModuleCollection("douban:movie_real_time_hotest")
                        "doubanHotTV" -> ModuleCollection("douban:tv_hot")
                        "doubanAnnualChineseTV" -> ModuleCollection("douban:annual_chinese_tv")
                        "doubanAnnualAnticipatedTV" -> ModuleCollection("douban:annual_anticipated_tv")
                        "doubanAmericanTV" -> ModuleCollection("douban:tv_american")
                        "doubanDocumentary" -> ModuleCollection("douban:tv_documentary")
                        "doubanJapaneseTV" -> ModuleCollection("douban:tv_japanese")
                        "doubanRealtimeTV" -> ModuleCollection("douban:tv_real_time_hotest")
                        "doubanDomesticTV" -> ModuleCollection("douban:tv_domestic")
                        "doubanVariety" -> ModuleCollection("douban:tv_variety_show")
                        "doubanWeeklyChineseVariety" -> ModuleCollection("douban:show_chinese_best_weekly")
                        "doubanKoreanTV" -> ModuleCollection("douban:tv_korean")
                        "doubanWeeklyGlobalTV" -> ModuleCollection("douban:tv_global_best_weekly")
                        "doubanAnimation" -> ModuleCollection("douban:tv_animation")
                        "doubanAnnualVariety" -> ModuleCollection("douban:annual_variety")
                        "doubanWeeklyChineseTV" -> ModuleCollection("douban:tv_chinese_best_weekly")
                        "doubanRealtimeAll" -> ModuleCollection("douban:subject_real_time_hotest")
                        "doubanDomesticVariety" -> ModuleCollection("douban:show_domestic")
                        "doubanForeignVariety" -> ModuleCollection("douban:show_foreign")
                        "doubanWeeklyGlobalVariety" -> ModuleCollection("douban:show_global_best_weekly")
                        "tmdbTrendingMovies" -> ModuleCollection("tmdb:trending_movie_week")
                        "tmdbTrendingTV" -> ModuleCollection("tmdb:trending_tv_week")
                        "tmdbNowPlaying" -> ModuleCollection("tmdb:movie_now_playing")
                        "tmdbOnTheAir" -> ModuleCollection("tmdb:tv_on_the_air")
                        else -> null
                    }
                }
            }
        }
    }

    /**
     * Saved keys come first in their stored order, and the defaults follow with any duplicates
     * removed. The default order is media modules, LEAD collections, chart modules, then DISCOVERY
     * collections. Collections with any other placement never appear in the defaults and appear
     * only if saved.
     */
    fun buildCategoryList(
        collections: ArrayList<CollectionInfo>,
        savedEntries: List<String>
    ): List<DragState> {
        val collectionIds = collections.map { it.id }.toSet()

        val media = listOf(ModuleNowPlaying, ModuleHot, ModuleRecommended, ModuleAll)
        val chart = listOf(ModuleTrending, ModuleWeekly, ModuleRealtime)
        // The leads and discoveries below keep this sorted order.
        val sorted = collections.sortedWith(CollectionOrder(CollectionSortKey()))
        val leads = sorted
            .filter { it.placement == Placement.LEAD }
            .map { ModuleCollection(it.id) as DragState }
        val discoveries = sorted
            .filter { it.placement == Placement.DISCOVERY }
            .map { ModuleCollection(it.id) as DragState }

        val defaults = media + leads + chart + discoveries

        val validCollectionEntries = savedEntries.flatMap { key ->
            if (key == "ranking") {
                // The legacy "ranking" key expands to two modules in place. For example,
                // ["ranking"] yields ModuleWeekly and then ModuleRealtime ahead of every default.
                listOf<DragState>(ModuleWeekly, ModuleRealtime)
            } else {
                val cat = resolveCategory(key)
                if (cat == null) {
                    emptyList()
                } else {
                    val cid = cat.collectionId()
                    // Modules without a collection id are always kept. A collection is kept only
                    // if its id is among the collections passed in, so saved keys for removed
                    // collections are dropped silently.
                    if (cid == null || cid in collectionIds) listOf(cat) else emptyList()
                }
            }
        }

        // distinct keeps the first occurrence as judged by equals. A saved module therefore keeps
        // its saved position, and its default copy later in the list is dropped.
        return (validCollectionEntries + defaults).distinct()
    }

    /**
     * Null is allowed. Only IOException from close is ignored, and any other exception still
     * propagates.
     */
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (ignored: IOException) {
            }
        }
    }

    fun generateSentryId(): String {
        val random = SentryRandom.current()
        val bytes = ByteArray(16)
        random.nextBytes(bytes)
        // These set the version nibble to 4 and the variant bits to the RFC 4122 variant, as a
        // version-4 random UUID requires.
        bytes[6] = (bytes[6].toInt() and 0x0F or 0x40).toByte()
        bytes[8] = (bytes[8].toInt() and 0x3F or 0x80).toByte()

        var mostSignificant = 0L
        var leastSignificant = 0L
        // Bytes are packed big-endian: byte 0 ends up in the top 8 bits of mostSignificant, and
        // byte 15 in the bottom 8 bits of leastSignificant.
        for (i in 0..7) {
            mostSignificant = (mostSignificant shl 8) or (bytes[i].toLong() and 0xFF)
        }
        for (i in 8..15) {
            leastSignificant = (leastSignificant shl 8) or (bytes[i].toLong() and 0xFF)
        }
        return UUIDStringUtils.toSentryIdString(UUID(mostSignificant, leastSignificant))
    }

    fun getTempFile(context: Context): File? {
        val cacheDir = context.cacheDir ?: return null
        // Including the process and thread ids keeps names from different threads apart. With pid
        // 1234 and tid 56, the first candidate is ".font1234-56-0".
        val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
        for (i in 0..99) {
            val file = File(cacheDir, prefix + i)
            try {
                // createNewFile returns false when the name is taken, so the loop tries the next
                // suffix. It returns null after 100 failures or when there is no cache directory.
                if (file.createNewFile()) return file
            } catch (ignored: IOException) {
            }
        }
        return null
    }

    /**
     * Maps the whole content at uri read-only. It returns null if the resolver gives no descriptor
     * or an IOException occurs.
     */
    fun mmap(context: Context, uri: Uri): MappedByteBuffer? {
        return try {
            val pfd = context.contentResolver.openFileDescriptor(uri, "r", null) ?: return null
            pfd.use {
                val fd = it.fileDescriptor
                val stream = SentryFileInputStream.Factory.create(FileInputStream(fd), fd)
                stream.use { input ->
                    val channel = input.channel
                    // The mapping stays valid after use closes the stream and descriptor, because
                    // a MappedByteBuffer does not depend on its channel once created.
                    channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size())
                }
            }
        } catch (ignored: IOException) {
            null
        }
    }
}
