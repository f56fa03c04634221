package app.data.store

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloaded EPG files under [rootDir], one per EPG URL. A download is written to a temp file and
 * kept only if [validateBeforeCommit] accepts it.
 */
class EpgFileCache(
    val rootDir: File,
    val validateBeforeCommit: (File) -> Unit,
    val client: OkHttpClient = OkHttpClient(),
) {
    /** The conditional-request values of the stored copy; blank ones are not sent. */
    data class Validators(val etag: String, val lastModified: String)

    fun fileName(url: String): String = MessageDigest.getInstance("SHA-256")
        .digest(url.toByteArray())
        .joinToString("") { "%02x".format(it) } + ".xml"

    fun tempFile(url: String) = File(rootDir, fileName(url) + ".part")

    fun delete(fileName: String) {
        File(rootDir, fileName).delete()
    }

    /** Removes a half-written download left for [url]. */
    fun cleanupPrepared(url: String) {
        tempFile(url).delete()
    }
}

sealed class PlaylistCacheResult {
    data class Response(val etag: String?, val lastModified: String?, val stream: InputStream?)

    data class Downloaded(val fileName: String, val response: Response) : PlaylistCacheResult()

    /** The server answered 304: the stored copy is current. */
    object NotModified : PlaylistCacheResult()
}

class PlaylistCacheLoader(
    private val cache: EpgFileCache,
    private val url: String,
    private val skipWifiDownloads: Boolean = false,
) {
    /** The trimmed URL to download, or null when none is set; makes the cache folder ready. */
    fun prepareActivation(): String? {
        val trimmed = url.trim().takeIf { it.isNotEmpty() } ?: return null
        cache.rootDir.mkdirs()
        return trimmed
    }

    fun download(validators: EpgFileCache.Validators): PlaylistCacheResult {
        cache.rootDir.mkdirs()
        val request = Request.Builder().url(url)
        validators.etag.takeIf { it.isNotBlank() }?.let { request.header("If-None-Match", it) }
        validators.lastModified.takeIf { it.isNotBlank() }?.let { request.header("If-Modified-Since", it) }
        val response = cache.client.newCall(request.build()).execute()
        if (response.code == 304) {
            response.close()
            return PlaylistCacheResult.NotModified
        }
        if (!response.isSuccessful) {
            response.close()
            throw IOException("HTTP ${response.code}")
        }
        val body = response.body!!.byteStream()
        val temp = cache.tempFile(url)
        try {
            temp.outputStream().use { body.copyTo(it) }
            cache.validateBeforeCommit(temp)
            val name = cache.fileName(url)
            val target = File(cache.rootDir, name)
            if (!temp.renameTo(target)) {
                temp.copyTo(target, overwrite = true)
            }
            return PlaylistCacheResult.Downloaded(
                name,
                PlaylistCacheResult.Response(response.header("ETag"), response.header("Last-Modified"), body),
            )
        } catch (error: Throwable) {
            response.close()
            throw error
        } finally {
            temp.delete()
        }
    }

    /** Downloads the file unless a copy is stored already, or downloads are to be skipped. */
    fun ensureCached() {
        if (File(cache.rootDir, cache.fileName(url)).isFile || skipWifiDownloads) return
        (download(EpgFileCache.Validators("", "")) as? PlaylistCacheResult.Downloaded)?.response?.stream?.close()
    }
}
