/*
 * Turns storage listings into scraper-ready media matches by delegating parsing to
 * MelreLioRecognizer and converting its results into ParsedFileInfo. Single files go through
 * recognizeFile and lists through recognizeBatch, with Blu-ray folders inspected separately by
 * inspectFolder. matchNfoFiles produces the per-file NFO map that recognizeBatch accepts. Both
 * functions derive the same file key, path2 or "index:name" when path2 is blank, so their maps
 * line up only when given the same list in the same order. resolvePath supplies the path string
 * every request uses unless a batch override exists.
 */
package app.library.scan

import app.aliyun.MediaFile
import com.melrelio.recognizer.BluRayFileEntry
import com.melrelio.recognizer.BluRayInspectRequest
import com.melrelio.recognizer.BluRayInspectResult
import com.melrelio.recognizer.MelreLioRecognizer
import com.melrelio.recognizer.NfoSelectionPlanRequest
import com.melrelio.recognizer.RecognizeBatchFileInput
import com.melrelio.recognizer.RecognizeBatchRequest
import com.melrelio.recognizer.RecognizeFileRequest
import com.melrelio.recognizer.RecognizeFileResult
import com.melrelio.recognizer.RecognizerMediaType
import com.melrelio.recognizer.RecognizerNfoInfo
import catalog.MediaType2
import com.melrelio.app.service.scraper.MediaType

internal object MediaRecognizer {
    /**
     * Forwards the folder and its direct children to the recognizer, using each child's path2 as
     * the entry id and its absolutePath as the entry path.
     */
    fun inspectFolder(
        folderId: String,
        folderName: String,
        folderPath: String,
        children: List<MediaFile>
    ): BluRayInspectResult {
        return MelreLioRecognizer.inspectBluRayFolder(
            BluRayInspectRequest(
                folderId = folderId,
                folderName = folderName,
                folderPath = folderPath,
                children = children.map { child ->
                    BluRayFileEntry(
                        id = child.path2,
                        name = child.name,
                        path = child.absolutePath,
                        isFolder = child.isFolder,
                        size = child.size
                    )
                }
            )
        )
    }

    /**
     * Returns null before calling the recognizer when no usable path can be built. WebDAV sources
     * ask the recognizer to percent-decode the path.
     */
    fun recognizeFile(file: MediaFile, mediaType: MediaType2?): ParsedFileInfo? {
        val path = resolvePath(file)
        if (path.isBlank()) return null
        return MelreLioRecognizer.recognizeFile(
            RecognizeFileRequest(
                path = path,
                mediaType = mediaType?.toRecognizerMediaType(),
                percentDecodePath = file.playerSource.type == "webdav",
                sourceKey = file.playerSource.id,
                fileId = file.path2
            )
        ).toMediaMatch(mediaType)
    }

    /**
     * The result has one slot per input file in input order, and a slot is null when that file was
     * not recognized or was rejected.
     */
    fun recognizeBatch(
        files: List<MediaFile>,
        mediaType: MediaType2,
        nfoByFileKey: Map<String, RecognizerNfoInfo?>,
        pathOverrideByFileKey: HashMap<String, String?>,
        blurayRootFileKeys: HashSet<String>
    ): List<ParsedFileInfo?> {
        if (files.isEmpty()) return emptyList()
        val result = MelreLioRecognizer.recognizeBatch(
            RecognizeBatchRequest(
                mediaType = mediaType.toRecognizerMediaType(),
                files = files.mapIndexed { index, file ->
                    val key = file.path2.ifBlank { "$index:${file.name}" }
                    RecognizeBatchFileInput(
                        fileKey = key,
                        path = pathOverrideByFileKey[key] ?: resolvePath(file),
                        sourceKey = file.playerSource.id,
                        fileId = file.path2,
                        nfoInfo = nfoByFileKey[key],
                        isBlurayRoot = key in blurayRootFileKeys,
                        percentDecodePath = file.playerSource.type == "webdav"
                    )
                }
            )
        )
        // Items are paired with files by position rather than by key, and a missing item yields
        // null.
        return files.indices.map { index -> result.items.getOrNull(index)?.toMediaMatch(mediaType) }
    }

    /**
     * Examples: absolutePath "" or "/" with name "a.mkv" gives "a.mkv". "/tv/" gives "/tv/a.mkv",
     * and "/tv/a.mkv" is returned unchanged.
     */
    fun resolvePath(file: MediaFile): String {
        val absolute = file.absolutePath.trim()
        val relative = file.name.trim()
        return when {
            absolute.isEmpty() || absolute == "/" -> relative
            absolute.endsWith("/") -> absolute + relative
            else -> absolute
        }
    }

    suspend fun loadNfo(
        cache: HashMap<String, RecognizerNfoInfo?>,
        loader: suspend (MediaFile) -> ByteArray?,
        mediaType: RecognizerMediaType,
        file: MediaFile
    ): RecognizerNfoInfo? {
        // Cached per file, including misses, so each NFO is loaded at most once
        val cacheKey = "${file.path2}|${file.absolutePath}"
        // containsKey separates a cached miss (null) from a key never loaded, which get alone
        // could not do.
        if (cache.containsKey(cacheKey)) return cache[cacheKey]
        val raw = loader(file)
        // Null or empty bytes skip parsing. A parse without a recognition signal is also stored as
        // null.
        val summary = if (raw == null || raw.isEmpty()) {
            null
        } else {
            MelreLioRecognizer.parseNfo(
                data = raw,
                mediaType = mediaType,
                fileName = file.name
            ).takeIf(RecognizerNfoInfo::hasRecognitionSignal)
        }
        cache[cacheKey] = summary
        return summary
    }

    /**
     * Maps each file key to NFO data chosen from the sibling .nfo files, and files with nothing
     * usable are left out. Plan indices point into siblingNfo, so its order must match nfoNames.
     */
    suspend fun matchNfoFiles(
        files: List<MediaFile>,
        siblingFiles: List<MediaFile>,
        mediaType: MediaType2,
        loader: suspend (MediaFile) -> ByteArray?
    ): Map<String, RecognizerNfoInfo> {
        if (files.isEmpty()) return emptyMap()
        val siblingNfo = siblingFiles
            .filter { !it.isFolder && it.name.endsWith(".nfo", ignoreCase = true) }
        if (siblingNfo.isEmpty()) return emptyMap()
        val videoCount = siblingFiles.count { !it.isFolder && it.isVideo }
        // The single-movie fallback is allowed only when the siblings hold at most one non-folder
        // video, including zero.
        val singleVideo = videoCount <= 1
        val nfoNames = siblingNfo.map(MediaFile::name)
        val recognizerMediaType = mediaType.toRecognizerMediaType()
        // One cache serves every file in this call, so a show NFO shared by many episodes is read
        // and parsed once.
        val cache = HashMap<String, RecognizerNfoInfo?>()
        val result = LinkedHashMap<String, RecognizerNfoInfo>()
        files.forEachIndexed { index, file ->
            val key = file.path2.ifBlank { "$index:${file.name}" }
            val plan = MelreLioRecognizer.planNfoSelection(
                NfoSelectionPlanRequest(
                    videoPath = resolvePath(file),
                    mediaType = recognizerMediaType,
                    nfoFileNames = nfoNames,
                    allowsSingleMovieFallback = singleVideo,
                    percentDecodePath = file.playerSource.type == "webdav"
                )
            )
            val summary = if (mediaType == MediaType2.TV) {
                val showSummary = plan.tvShowNfoIndex
                    ?.let(siblingNfo::getOrNull)
                    ?.let { loadNfo(cache, loader, recognizerMediaType, it) }
                // The episode NFO is skipped when the show NFO already identifies the show, unless the plan asks for it
                val episodeSummary = plan.tvEpisodeNfoIndex
                    ?.takeIf {
                        // The episode NFO loads when no show NFO was found, when the show NFO
                        // lacks a show identity, or when the plan forces it.
                        showSummary?.hasShowIdentitySignal != true || plan.shouldLoadEpisodeNfoWhenShowHasIdentity
                    }
                    ?.let(siblingNfo::getOrNull)
                    ?.let { loadNfo(cache, loader, recognizerMediaType, it) }
                // For TV, the show and episode summaries are merged, and the merged result is
                // checked for a recognition signal like the movie path.
                MelreLioRecognizer.mergeTvNfo(showSummary, episodeSummary)
            } else {
                plan.movieNfoIndex
                    ?.let(siblingNfo::getOrNull)
                    ?.let { loadNfo(cache, loader, recognizerMediaType, it) }
            }?.takeIf(RecognizerNfoInfo::hasRecognitionSignal)
            // The LinkedHashMap keeps entries in input-file order.
            if (summary != null) {
                result[key] = summary
            }
        }
        return result
    }

    /**
     * Rejects a result when its type differs from the expected type, when a movie is flagged
     * shouldSkipMovieAsTv, when a TV result lacks a positive episode, or when its name is blank.
     */
    private fun RecognizeFileResult.toMediaMatch(expectedType: MediaType2?): ParsedFileInfo? {
        val parsed = parsed ?: return null
        val type = when (parsed.mediaType) {
            RecognizerMediaType.MOVIE -> MediaType2.MOVIE
            RecognizerMediaType.TV -> MediaType2.TV
        }
        if (expectedType != null && type != expectedType) return null
        if (type == MediaType2.MOVIE && shouldSkipMovieAsTv) return null
        // A trimmed, non-empty directTmdbId wins. Otherwise the parsed name is used as the id only
        // when nameIsTmdbId is set.
        val tmdbId = directTmdbId
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?: parsed.name.trim().takeIf { parsed.nameIsTmdbId && it.isNotEmpty() }
        val season = when (type) {
            // A TV result without a season number is treated as season 1.
            MediaType2.TV -> parsed.seasonNum ?: 1
            MediaType2.MOVIE -> null
        }
        // An episode of null or 0 discards the whole TV match instead of keeping it without an
        // episode.
        val episode = if (type == MediaType2.TV) parsed.episodeNum?.takeIf { it > 0 } ?: return null else null
        val normalizedName = parsed.name.trim()
        if (normalizedName.isEmpty()) return null
        return ParsedFileInfo(
            title = normalizedName,
            year = parsed.year?.trim()?.takeIf { it.isNotEmpty() },
            tmdbId = tmdbId,
            mediaType = if (type == MediaType2.TV) MediaType.TV else MediaType.MOVIE,
            seasonNumber = season,
            episodeNumber = episode,
            searchQueries = queries
                .mapNotNullTo(ArrayList()) { query ->
                    val name = query.name.trim()
                    // Queries with blank names are dropped, and blank years become null, so "  "
                    // never reaches a search.
                    if (name.isEmpty()) {
                        null
                    } else {
                        SearchQueryCandidate(
                            name = name,
                            year = query.year?.trim()?.takeIf { it.isNotEmpty() }
                        )
                    }
                }
        )
    }

    /**
     * Each of the two catalog types maps to the recognizer type of the same name, and the when has
     * a branch for both.
     */
    fun MediaType2.toRecognizerMediaType(): RecognizerMediaType {
        return when (this) {
            MediaType2.MOVIE -> RecognizerMediaType.MOVIE
            MediaType2.TV -> RecognizerMediaType.TV
        }
    }
}
