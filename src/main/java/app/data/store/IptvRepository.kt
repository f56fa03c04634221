/*
 * Manages IPTV sources and their channels in the app database. Playlists are read either over HTTP
 * or from private copies in the iptv-playlists directory, then parsed line by line into channels
 * whose ids are hashed from the source and the stream URL. Streams can optionally be probed before
 * they are kept. saveSource and refreshSource run under one shared mutex. saveSource stores the
 * source row before its channels, deletes the old guide file only after the new row is written,
 * and on failure puts the guide fields back to match the files that are left. Guide files are
 * downloaded through EpgFileCache, and each download must pass requireXmltv before it is
 * committed.
 */
package app.data.store

import app.epg.IptvException
import app.data.SourceUtils
import app.epg.EpgCache
import app.epg.PlaylistRepositoryProvider
import app.epg.PlaylistUrlMapper
import app.epg.isValidHttpUrl
import app.epg.loadCacheJob
import app.epg.readBytesWithLimit
import app.epg.parseSourceConfig
import app.epg.IptvSourceConfig
import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.melrelio.app.R
import com.melrelio.app.data.database.MediaLibraryDatabase
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.URI
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import app.model.PlayerSource

class IptvRepository(val context: Context) {
    val database = MediaLibraryDatabase.getInstance(context)
    val iptvFlow = database.playerSourceDao().observeBySourceId("iptv")
    val channelsFlow = database.iptvChannelDao().channelsFlow()
    /**
     * Held by saveSource and refreshSource, and only by them, so that two imports never interleave
     * their channel delete and upsert for a source.
     */
    val mutex = Mutex()
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * Built from client through newBuilder, so it shares that client's connection pool. Its
     * callTimeout caps each stream probe at about 5 seconds, however slowly the server sends data.
     */
    val streamClient = client.newBuilder()
        .connectTimeout(3, TimeUnit.SECONDS)
        .readTimeout(3, TimeUnit.SECONDS)
        .callTimeout(5, TimeUnit.SECONDS)
        .build()

    /**
     * Each downloaded guide file must pass requireXmltv before the cache commits it.
     */
    val epgCache = EpgFileCache(
        rootDir = File(context.cacheDir, "iptv-epg"),
        validateBeforeCommit = ::requireXmltv,
        client = client,
    )

    /**
     * Programme guides by EPG URL, fetched through openStream and kept under iptv-guide.
     */
    val guide = EpgCache(File(context.cacheDir, "iptv-guide"), PlaylistUrlMapper(this))

    /**
     * Loads each source's guide: from disk or memory while fresh, downloaded otherwise or when
     * [force] is set. A source whose guide fails is skipped so the others still load.
     */
    suspend fun refresh(force: Boolean) = withContext(Dispatchers.IO) {
        // Works on one snapshot of the sources; a source added during the loop is not refreshed.
        iptvFlow.first().forEach { source ->
            val url = parseSourceConfig(source.connectConfig)?.epgUrl
            if (url.isNullOrBlank()) return@forEach
            try {
                guide.loadCacheJob(url, force)
            } catch (error: CancellationException) {
                throw error
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Linear search over a snapshot of every stored channel, across all sources.
     */
    suspend fun channel(id: String): IptvChannel? = channelsFlow.first().firstOrNull { it.id == id }

    /** The IPTV sources, each with its number of stored channels. */
    suspend fun load(): List<Pair<PlayerSource, Int>> {
        // Sources with no channel rows are missing from counts and get 0 below.
        val counts = channelsFlow.first().groupingBy { it.sourceId }.eachCount()
        return iptvFlow.first().map { it to (counts[it.id] ?: 0) }
    }

    /**
     * Reads the playlist at [endpointUrl] for [sourceId], probing each stream; [callback] gets the
     * number checked so far. With [replaceExisting] the source's stored channels are replaced.
     */
    suspend fun importSource(
        endpointUrl: String,
        sourceId: String,
        replaceExisting: Boolean,
        callback: (Int) -> Unit,
    ): Playlist = withContext(Dispatchers.IO) {
        // Validation is on, so every stream is probed; the callback sees only the checked count,
        // not the available count.
        val playlist = parsePlaylist(endpointUrl, sourceId, true) { callback(it.checked) }
        // Without replaceExisting nothing is written, and the caller keeps the playlist, for
        // example to pass to saveSourceTransaction.
        if (replaceExisting) replaceChannels(sourceId, playlist.channels)
        playlist
    }

    /**
     * Stores [updated] as a new or edited source; an [imported] playlist replaces its channels.
     */
    suspend fun saveSourceTransaction(
        existing: PlayerSource?,
        updated: PlayerSource,
        current: PlayerSource,
        imported: Playlist?,
    ) {
        if (existing == null) database.libraryDao().insert(updated) else database.libraryDao().update(updated)
        // The channels are stored under current.id, not under updated.id.
        imported?.let { replaceChannels(current.id, it.channels) }
    }

    suspend fun markUpdated(sourceId: String) {
        database.iptvChannelDao().updateSourceTimestamp(sourceId, System.currentTimeMillis())
    }

    suspend fun saveSource(
        name: String,
        url: String,
        epgUrl: String?,
        enabled: Boolean,
        existing: PlayerSource? = null,
        progress: ((CheckProgress) -> Unit)? = null,
    ): PlayerSource = withContext(Dispatchers.IO) {
        mutex.withLock {
            val now = System.currentTimeMillis()
            // Disabled sources get order 0. Enabled ones keep their old order, or a new source
            // takes one from the clock: with now = 4294967300, now % Int.MAX_VALUE = 6.
            val run = if (enabled) existing?.order ?: (now % Int.MAX_VALUE).toInt() else 0
            val finalName = name.ifBlank {
                // A blank name falls back to the URL's host, or to "IPTV" when the URL is blank or
                // has no host.
                if (url.isNotBlank()) URI(url).host ?: "IPTV" else "IPTV"
            }
            val oldConfig = parseSourceConfig(existing?.connectConfig)
            // The result may be null. It is stored as epgUrl, decides whether a download happens,
            // and is passed to cleanupPrepared in the finally block.
            val preparedUrl = PlaylistCacheLoader(epgCache, epgUrl.orEmpty()).prepareActivation()
            // These are declared outside try so that catch and finally can read them. id stays
            // null until the row is written, which tells catch whether there is a stored row to
            // repair.
            var newStoredEpg: String? = null
            var id: String? = null
            var epgResult: PlaylistCacheResult? = null
            // The id is fixed before parsing because every channel id is hashed from it.
            val sourceId = existing?.id ?: UUID.randomUUID().toString()
            try {
                val parse = parsePlaylist(url, sourceId, enabled, progress)
                // The ETag and Last-Modified from the previous config, or empty strings for a new
                // source, are passed to download.
                val validators = EpgFileCache.Validators(
                    oldConfig?.epgEtag.orEmpty(),
                    oldConfig?.epgLastModified.orEmpty(),
                )
                epgResult = preparedUrl?.let {
                    PlaylistCacheLoader(epgCache, it).download(validators)
                }
                newStoredEpg = (epgResult as? PlaylistCacheResult.Downloaded)?.fileName
                // A reply that brings no new file leaves the old guide file and validators in use.
                val keptEpg = oldConfig?.takeIf { epgResult != null && epgResult !is PlaylistCacheResult.Downloaded }
                // A save cancelled during the download stops here, before any row is written.
                currentCoroutineContext().ensureActive()

                // Worked case: with no prepared EPG URL, epgResult is null and keptEpg is null, so
                // epgFile is null and both validators are "". The old guide file is then deleted
                // below.
                val src = PlayerSource(
                    id = sourceId,
                    name = finalName,
                    type = "iptv",
                    connectConfig = Gson().toJson(IptvSourceConfig(
                        m3uUrl = url,
                        epgUrl = preparedUrl,
                        lastRefreshAt = now,
                        epgFile = newStoredEpg ?: keptEpg?.epgFile,
                        epgEtag = ((epgResult as? PlaylistCacheResult.Downloaded)?.response?.etag ?: keptEpg?.epgEtag).orEmpty(),
                        epgLastModified = ((epgResult as? PlaylistCacheResult.Downloaded)?.response?.lastModified ?: keptEpg?.epgLastModified).orEmpty(),
                    )),
                    order = run,
                    createAt = existing?.createAt ?: java.util.Date(now),
                )
                currentCoroutineContext().ensureActive()
                // The source row goes first: each channel's source_id refers to it. An edited source
                // is updated, not replaced, since replacing the row would cascade into its channels.
                if (existing == null) database.libraryDao().insert(src) else database.libraryDao().update(src)
                // Set only once the row is stored, so the catch block never touches a row this
                // call did not write.
                id = src.id
                replaceChannels(src.id, parse.channels)
                // The old EPG file is deleted only after the new row is stored, and only when the
                // new row no longer refers to it.
                oldConfig?.epgFile
                    ?.takeIf { it != newStoredEpg && keptEpg == null }
                    ?.let(epgCache::delete)
                src
            } catch (error: Throwable) {
                // Clears lastRefreshAt on the stored row. If that row names the new guide file,
                // which is deleted below, its file name and validators are cleared too; otherwise
                // they are kept.
                id?.let { database.libraryDao().getById(it) }?.let { saved ->
                    parseSourceConfig(saved.connectConfig)?.let { config ->
                        val keep = config.epgFile != newStoredEpg
                        database.libraryDao().update(saved.copy(connectConfig = Gson().toJson(config.copy(
                            lastRefreshAt = null,
                            epgFile = config.epgFile.takeIf { keep },
                            epgEtag = if (keep) config.epgEtag else "",
                            epgLastModified = if (keep) config.epgLastModified else "",
                        ))))
                    }
                }
                // The new file is deleted after the row stops naming it.
                newStoredEpg?.let(epgCache::delete)
                throw error
            } finally {
                (epgResult as? PlaylistCacheResult.Downloaded)?.response?.stream?.close()
                preparedUrl?.let(epgCache::cleanupPrepared)
            }
        }
    }

    suspend fun parsePlaylist(
        inputUrl: String,
        sourceId: String,
        validate: Boolean = false,
        progress: ((CheckProgress) -> Unit)? = null,
    ): Playlist {
        // Reads at most 16 MiB. The read blocks, so cancellation is checked right after it.
        val content = openStream(inputUrl).use { it.readBytesWithLimit(16 * 1024 * 1024).toString(Charsets.UTF_8) }
        currentCoroutineContext().ensureActive()

        val channels = ArrayList<IptvChannel>()
        // Counts how often each resolved URL has appeared, so duplicates get different ids: the
        // first copy hashes with 0, the second with 1. Re-importing the same playlist yields the
        // same ids.
        val seen = mutableMapOf<String, Int>()
        var pendingName = ""
        var pendingGroup = ""
        var pendingAttrs: Map<String, String?> = emptyMap()
        var pendingHeaders = mutableMapOf<String, String>()
        var expectUrl = false
        var epgUrl: String? = null

        content.removePrefix("\uFEFF").lines().forEach { rawLine ->
            val line = rawLine.trim().removePrefix("\uFEFF")
            when {
                line.startsWith("#EXTM3U") -> {
                    val attrs = M3uParser.parseAttributes(line)
                    // x-tvg-url is preferred over url-tvg, and only the first entry of a
                    // comma-separated list is used, resolved against the playlist URL.
                    epgUrl = (attrs["x-tvg-url"] ?: attrs["url-tvg"])
                        ?.split(',')?.firstOrNull()?.let { M3uParser.resolveUrl(inputUrl, it) }
                }

                // Starts a pending entry: the attributes, name and group are taken, and the
                // headers are reset, so EXTVLCOPT lines must follow this line to apply.
                line.startsWith("#EXTINF:") -> {
                    val attrs = M3uParser.parseAttributes(line)
                    pendingAttrs = attrs
                    // first comma outside of quoted attribute values
                    var quote: Char? = null
                    var comma = -1
                    for ((index, ch) in line.withIndex()) {
                        if (quote != null && ch == quote) {
                            quote = null
                        } else if (quote == null && (ch == '\'' || ch == '"')) {
                            quote = ch
                        } else if (ch == ',' && quote == null) {
                            comma = index
                            break
                        }
                    }
                    pendingName = if (comma >= 0) line.substring(comma + 1).trim() else ""
                    pendingGroup = attrs["group-title"].orEmpty().trim()
                    pendingHeaders = mutableMapOf()
                    expectUrl = true
                }

                // This overrides group-title only when it comes after the EXTINF line; an earlier
                // EXTGRP is overwritten by the next EXTINF.
                line.startsWith("#EXTGRP:") -> pendingGroup = line.substringAfter(':').trim()
                line.startsWith("#EXTVLCOPT:") -> {
                    val option = line.substringAfter(':')
                    // Only the user-agent and referrer options become request headers. The value
                    // is everything after the first '=' on the line.
                    val key = option.substringBefore('=').lowercase()
                    val header = when (key) {
                        "http-user-agent" -> "User-Agent"
                        "http-referrer", "http-referer" -> "Referer"
                        else -> null
                    }
                    header?.let { pendingHeaders[it] = line.substringAfter('=') }
                }

                // A URL line counts only after an EXTINF. A line that cannot be resolved or has an
                // unsupported scheme is dropped, and it leaves expectUrl set, so the next URL line
                // still takes the pending entry.
                line.isNotEmpty() && !line.startsWith("#") && expectUrl -> {
                    val resolved = M3uParser.resolveUrl(inputUrl, line) ?: return@forEach
                    if (URI(resolved).scheme?.lowercase() !in listOf("http", "https", "rtsp", "rtmp", "udp", "rtp")) {
                        return@forEach
                    }
                    val number = seen.getOrDefault(resolved, 0)
                    seen[resolved] = number + 1
                    val stableId = MessageDigest.getInstance("SHA-256")
                        .digest("$sourceId\n$resolved\n$number".toByteArray())
                        .joinToString("") { "%02x".format(it) }
                    // position is the index before validation, so after failed probes are filtered
                    // out, gaps remain: if channel 1 fails, the kept positions are 0 and 2.
                    channels.add(
                        IptvChannel(
                            id = stableId,
                            sourceId = sourceId,
                            name = pendingName.ifEmpty {
                                pendingAttrs["tvg-name"].orEmpty().ifEmpty {
                                    pendingAttrs["tvg-id"].orEmpty().ifEmpty { URI(resolved).host ?: "IPTV" }
                                }
                            },
                            url = resolved,
                            tvgId = pendingAttrs["tvg-id"].orEmpty(),
                            tvgName = pendingAttrs["tvg-name"].orEmpty(),
                            logo = pendingAttrs["tvg-logo"]?.let { M3uParser.resolveUrl(inputUrl, it) }.orEmpty(),
                            group = pendingGroup,
                            position = channels.size,
                            headersJson = Gson().toJson(pendingHeaders),
                        ),
                    )
                    expectUrl = false
                }
            }
        }

        val parsed = Playlist(channels, epgUrl)
        // An unvalidated empty playlist raises the same exception as a validated playlist that was
        // empty to begin with.
        if (!validate) {
            // playlist yielded no channels
            if (parsed.channels.isEmpty()) throw IptvException(R.string.server_type_subtitle_plex)
            return parsed
        }

        val semaphore = Semaphore(5)
        val expensiveVideoProbeLock = Any()
        var state = CheckProgress(parsed.channels.size, 0, 0)
        progress?.invoke(state)
        val validChannels = coroutineScope {
            parsed.channels.map { ch ->
                async {
                    semaphore.withPermit {
                        currentCoroutineContext().ensureActive()
                        // This lock lets only one probe run at a time, even though the semaphore
                        // admits five coroutines.
                        // Non-HTTP URLs count as working without a request.
                        val isWorking = synchronized(expensiveVideoProbeLock) {
                            runCatching {
                                // Any failure, including a timeout or a malformed URL, is turned
                                // into false by runCatching.
                                !isValidHttpUrl(ch.url) || streamClient.newCall(
                                    Request.Builder().url(ch.url)
                                        .apply { PlaylistRepositoryProvider.parseHeaders(ch).forEach { (k, v) -> header(k, v) } }
                                        .build(),
                                ).execute().use { it.isSuccessful }
                            }.getOrDefault(false)
                        }
                        // The blocking probe does not check for cancellation, so it is checked
                        // again before the counts are updated.
                        currentCoroutineContext().ensureActive()
                        // Counts change under the lock; each callback gets a new CheckProgress
                        // holding the counts so far.
                        synchronized(semaphore) {
                            state = CheckProgress(state.total, state.checked + 1, state.available + if (isWorking) 1 else 0)
                            progress?.invoke(state)
                        }
                        if (isWorking) ch else null
                    }
                }
            }.mapNotNull { deferredResult -> deferredResult.await() }
        }

        // When every probe failed, a different exception is raised than for an empty playlist.
        if (validChannels.isEmpty() && parsed.channels.isNotEmpty()) {
            throw IptvException(R.string.input_error_no_playlist_video)
        }
        // playlist yielded no channels
        if (validChannels.isEmpty()) throw IptvException(R.string.server_type_subtitle_plex)
        return Playlist(validChannels, parsed.epgUrl)
    }

    suspend fun replaceChannels(sourceId: String, channels: List<IptvChannel>) {
        // The old rows are keyed by URL, so favoriteAt and watchedAt carry over to any new channel
        // with the same URL. If several old rows share a URL, the last one wins.
        val existing = database.iptvChannelDao().channels(sourceId).associateBy { it.url }
        database.iptvChannelDao().deleteChannelsForSource(sourceId)
        val merged = channels.map { channel ->
            val previous = existing[channel.url]
            channel.copy(
                favoriteAt = previous?.favoriteAt,
                watchedAt = previous?.watchedAt,
            )
        }
        database.iptvChannelDao().upsertChannels(merged)
    }

    suspend fun refreshSource(sourceId: String) {
        // Re-reads the stored m3uUrl and replaces the channels under the mutex, with streams
        // probed and progress ignored.
        withContext(Dispatchers.IO) { mutex.withLock { replaceChannels(sourceId, parsePlaylist(parseSourceConfig(database.libraryDao().getById(sourceId)?.connectConfig)?.m3uUrl.orEmpty(), sourceId, true) { progress -> } .channels) } }
    }

    suspend fun resolveUri(uri: Uri): Playlist = withContext(Dispatchers.IO) {
        // The content is copied into iptv-playlists, the one directory that isLocalPlaylist
        // accepts, and the copy is capped at SourceUtils.TOTAL_BYTE_LIMIT.
        val copy = context.contentResolver.openInputStream(uri)?.use { input ->
            val outputDir = File(context.filesDir, "iptv-playlists").apply { mkdirs() }
            val output = File.createTempFile("playlist-${UUID.randomUUID()}", null, outputDir)
            output.outputStream().use { saved ->
                input.readNBytesCompat(SourceUtils.TOTAL_BYTE_LIMIT, saved)
            }
            output
        } ?: return@withContext Playlist(emptyList(), null)
        try {
            // Parsed without probing; the temporary copy is deleted whether or not parsing
            // succeeds.
            parsePlaylist(Uri.fromFile(copy).toString(), "uri")
        } finally {
            copy.delete()
        }
    }

    /**
     * Rejects files over 200 MiB, then looks for an XMLTV root or doctype in the first 4096 bytes,
     * lowercased.
     */
    private fun requireXmltv(file: File) {
        if (file.length() > 200 * 1024 * 1024) throw IptvException(R.string.error_playlist_response_too_large)
        file.inputStream().use { input ->
            val buffer = ByteArray(4096)
            buffer.copyInto(buffer, 0, 0, input.readNBytesCompat(buffer))
            val prefix = buffer.toString(Charsets.UTF_8).trim().lowercase()
            if (!prefix.contains("<tv") && !prefix.contains("!doctype tv")) {
                throw IptvException(R.string.input_error_not_valid_xmltv)
            }
        }
    }

    /**
     * For each source with an EPG URL, makes sure its guide is in epgCache. Returns the names of
     * sources that failed, with a missing name added as an empty string.
     */
    suspend fun cacheAllLogos(skipWifiDownloads: Boolean): List<String> {
        val failedSources = mutableListOf<String>()
        iptvFlow.first().forEach { source ->
            val url = parseSourceConfig(source.connectConfig)?.epgUrl.orEmpty()
            if (url.isBlank()) return@forEach
            try {
                withContext(Dispatchers.IO) {
                    PlaylistCacheLoader(epgCache, url, skipWifiDownloads).ensureCached()
                }
            } catch (error: CancellationException) {
                throw error
            } catch (_: Exception) {
                failedSources += source.name.orEmpty()
            }
        }
        return failedSources
    }

    /**
     * The caller must close the returned stream: closing it also closes the HTTP response. Local
     * copies are opened directly, with no request.
     */
    fun openStream(inputUrl: String): InputStream {
        if (isLocalPlaylist(inputUrl)) return FileInputStream(File(URI(inputUrl)))
        if (!isValidHttpUrl(inputUrl)) {
            throw IptvException(R.string.error_urls_only)
        }
        val request = Request.Builder().url(inputUrl).build()
        val response = client.newCall(request).execute()
        if (!response.isSuccessful || response.body == null) {
            response.close()
            throw IptvException(R.string.error_http_failed)
        }
        val body = response.body
        return object : java.io.FilterInputStream(body!!.byteStream()) {
            override fun close() {
                try {
                    super.close()
                } finally {
                    response.close()
                }
            }
        }
    }

    /** Copies the stream into [output], failing once it runs past [limit] bytes. */
    private fun InputStream.readNBytesCompat(limit: Int, output: OutputStream) {
        output.write(readBytesWithLimit(limit))
    }

    /** Reads until [buffer] is full or the stream ends; returns the number of bytes read. */
    private fun InputStream.readNBytesCompat(buffer: ByteArray): Int {
        var count = 0
        while (count < buffer.size) {
            val read = read(buffer, count, buffer.size - count)
            if (read < 0) break
            count += read
        }
        return count
    }

    /**
     * The canonical path must lie directly inside iptv-playlists, so subdirectories and ".." paths
     * that lead elsewhere are refused. Any URI or file error gives false.
     */
    fun isLocalPlaylist(inputUrl: String): Boolean = runCatching {
        val file = File(java.net.URI(inputUrl)).canonicalFile
        file.parentFile == File(context.filesDir, "iptv-playlists").canonicalFile &&
            file.isFile
    }.getOrDefault(false)

    companion object {
        @Volatile
        var instance: IptvRepository? = null
        // A double-checked lock on a @Volatile field makes one shared instance. It holds the
        // application context, so no Activity is kept alive.
        fun getInstance(context: Context): IptvRepository = instance ?: synchronized(this) {
            instance ?: IptvRepository(context.applicationContext).also { instance = it }
        }
    }
}
