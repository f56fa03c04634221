/*
 * Adapts cloud file listings into requests for the MelreLioRecognizer engine and turns its answers
 * back into RecognizedMedia values. The batch flow runs in order: selectNfoInfos picks and parses
 * NFO files, and its map feeds recognizeBatch as nfoByFileKey. Both methods key files by id, or by
 * "index:name" when the id is blank, so index-based keys only line up when both get the same file
 * list in the same order. resolveFilePath builds the path that every request sends, and
 * toRecognizedMedia filters and normalizes each result.
 */
package app.library.scan

import app.browse.model.CloudFile
import app.data.detail.PathUtils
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

/**
 * Bluray 文件夹和文件识别的辅助工具
 */
internal object BluRayRecognitionHelper {

    /** 识别蓝光文件夹 */
    fun recognizeBluRayFolder(
        folderId: String,
        folderName: String,
        folderPath: String,
        children: List<CloudFile>,
    ): BluRayInspectResult {
        // One entry per child, in the same order, copying only the fields the inspector reads.
        val entries = children.map { child ->
            BluRayFileEntry(
                id = child.id,
                name = child.name,
                path = child.path,
                directory = child.isDirectory,
                size = child.size,
            )
        }
        return MelreLioRecognizer.inspectBluRayFolder(
            BluRayInspectRequest(
                folderId = folderId,
                folderName = folderName,
                folderPath = folderPath,
                children = entries,
            ),
        )
    }

    /** 识别单个文件 */
    fun recognizeFile(file: CloudFile, expectedType: MediaType2?): RecognizedMedia? {
        // If both path and name are blank, the path is blank and the recognizer is never called.
        val filePath = resolveFilePath(file)
        if (filePath.isBlank()) return null
        // WebDAV is flagged only when the source type is exactly "webdav".
        val result = MelreLioRecognizer.recognizeFile(
            RecognizeFileRequest(
                filePath = filePath,
                expectedMediaType = expectedType?.toRecognizerMediaType(),
                sourceId = file.source.sourceId,
                fileId = file.id,
                isWebDav = file.source.type == "webdav",
            ),
        )
        // Results whose type differs from expectedType come back null; a null expectedType accepts
        // either type.
        return result.toRecognizedMedia(expectedType)
    }

    /** 批量识别 */
    fun recognizeBatch(
        files: List<CloudFile>,
        mediaType: MediaType2,
        nfoByFileKey: Map<String, RecognizerNfoInfo?>,
        pathOverrideByFileKey: HashMap<String, String?>,
        blurayRootFileKeys: HashSet<String>,
    ): List<RecognizedMedia?> {
        // An empty input returns at once, without a recognizer call.
        if (files.isEmpty()) return emptyList()
        // The key must match the one selectNfoInfos builds; for example, the third file with a
        // blank id and name "a.mkv" gets "2:a.mkv".
        val batchFiles = files.mapIndexed { index, file ->
            // 文件 id 为空时用序号和文件名作为键
            val fileKey = file.id.ifBlank { "$index:${file.name}" }
            // An override path wins; a missing key or a null override falls back to the resolved
            // path.
            RecognizeBatchFileInput(
                fileKey = fileKey,
                filePath = pathOverrideByFileKey[fileKey] ?: resolveFilePath(file),
                sourceId = file.source.sourceId,
                fileId = file.id,
                nfoInfo = nfoByFileKey[fileKey],
                isBlurayPath = blurayRootFileKeys.contains(fileKey),
                isWebDav = file.source.type == "webdav",
            )
        }
        val result = MelreLioRecognizer.recognizeBatch(
            RecognizeBatchRequest(
                expectedMediaType = mediaType.toRecognizerMediaType(),
                files = batchFiles,
            ),
        )
        // Output is aligned to input positions, so an item missing from the result becomes null
        // and extra items are ignored.
        return files.indices.map { index ->
            result.items.getOrNull(index)?.toRecognizedMedia(mediaType)
        }
    }

    /** 解析文件完整路径 */
    fun resolveFilePath(file: CloudFile): String {
        // Trimming first means a parent of " / " is treated like the root.
        val parentPath = file.path.trim()
        val fileName = file.name.trim()
        // Parent "/" with name "x.mkv" gives "x.mkv".
        if (parentPath.isEmpty() || parentPath == "/") return fileName
        // An absolute parent is joined with the name; a parent without a leading slash is returned
        // unchanged and the name is not added.
        return if (parentPath.startsWith("/")) PathUtils.join(parentPath, fileName) else parentPath
    }

    /** 收集并选择最合适的 NFO 信息 */
    suspend fun selectNfoInfos(
        files: List<CloudFile>,
        allFilesInDirectory: List<CloudFile>,
        mediaType: MediaType2,
        readFileContent: suspend (CloudFile) -> ByteArray?,
    ): Map<String, RecognizerNfoInfo> {
        if (files.isEmpty()) return emptyMap()
        val nfoFiles = allFilesInDirectory
            .filter { !it.isDirectory && it.name.endsWith(".nfo") }
        // With no .nfo files, no planning is done.
        if (nfoFiles.isEmpty()) return emptyMap()

        // Zero or one media file in the directory counts as a single media file.
        val mediaFileCount = allFilesInDirectory.count { !it.isDirectory && it.isMediaFile }
        val singleMediaFile = mediaFileCount <= 1
        // The planner's indices point into this list, so they are looked up in nfoFiles with
        // getOrNull to survive out-of-range values.
        val nfoNames = nfoFiles.map { it.name }
        val recognizerType = mediaType.toRecognizerMediaType()

        // The cache is shared across every file in this call, so each NFO is read and parsed at
        // most once; failed reads are cached as null too.
        val nfoMap = HashMap<String, RecognizerNfoInfo?>()
        // Insertion order follows the order of files.
        val resultMap = LinkedHashMap<String, RecognizerNfoInfo>()

        files.forEachIndexed { index, file ->
            // 文件 id 为空时用序号和文件名作为键
            val fileKey = file.id.ifBlank { "$index:${file.name}" }
            val selection = MelreLioRecognizer.planNfoSelection(
                NfoSelectionPlanRequest(
                    mediaFilePath = resolveFilePath(file),
                    expectedMediaType = recognizerType,
                    nfoFileNames = nfoNames,
                    singleMediaFile = singleMediaFile,
                    isWebDav = file.source.type == "webdav",
                ),
            )
            // For TV, the show-level NFO is loaded first.
            val nfoInfo = if (mediaType == MediaType2.TV) {
                val showNfoIdx = selection.tvShowNfoIndex?.toInt()
                val showNfoFile = showNfoIdx?.let { nfoFiles.getOrNull(it) }
                val showNfoInfo = showNfoFile?.let {
                    loadNfoInfoCached(nfoMap, readFileContent, showNfoFile2 = it, mediaType = recognizerType)
                }
                // The episode NFO is skipped only when the show NFO carries an identity signal and
                // the planner does not ask for it anyway.
                val episodeNfoInfo = if (showNfoInfo?.hasShowIdentitySignal != true || selection.shouldLoadEpisodeNfoWhenShowHasIdentity) {
                    val epIdx = selection.tvEpisodeNfoIndex?.toInt()
                    val epFile = epIdx?.let { nfoFiles.getOrNull(it) }
                    epFile?.let {
                        loadNfoInfoCached(nfoMap, readFileContent, showNfoFile2 = it, mediaType = recognizerType)
                    }
                } else null
                // Either side may be null here.
                MelreLioRecognizer.mergeTvNfo(showNfoInfo, episodeNfoInfo)
            } else {
                val movieNfoIdx = selection.movieNfoIndex?.toInt()
                val movieNfoFile = movieNfoIdx?.let { nfoFiles.getOrNull(it) }
                movieNfoFile?.let {
                    loadNfoInfoCached(nfoMap, readFileContent, showNfoFile2 = it, mediaType = recognizerType)
                }
            }
            // Files whose merged NFO has no recognition signal get no entry.
            if (nfoInfo?.hasRecognitionSignal == true) {
                resultMap[fileKey] = nfoInfo
            }
        }
        return resultMap
    }

    /** 读取并缓存 NFO 信息 */
    private suspend fun loadNfoInfoCached(
        cache: HashMap<String, RecognizerNfoInfo?>,
        readContent: suspend (CloudFile) -> ByteArray?,
        mediaType: RecognizerMediaType,
        showNfoFile2: CloudFile,
    ): RecognizerNfoInfo? {
        // The key pairs id and path, so a blank id still separates files by path.
        val cacheKey = "${showNfoFile2.id}|${showNfoFile2.path}"
        // containsKey tells a cached null apart from a file not read yet.
        if (cache.containsKey(cacheKey)) return cache[cacheKey]
        val rawContent = readContent(showNfoFile2)
        // A null or empty read skips parsing.
        val content = if (rawContent != null && rawContent.isNotEmpty()) {
            val info = MelreLioRecognizer.parseNfo(
                content = rawContent,
                mediaType = mediaType,
                nfoFileName = showNfoFile2.name,
            )
            // Parsed info without a recognition signal is stored as null.
            if (info.hasRecognitionSignal) info else null
        } else null
        cache[cacheKey] = content
        return content
    }

    private fun RecognizeFileResult.toRecognizedMedia(
        expectedType: MediaType2?,
    ): RecognizedMedia? {
        // No parse means no media.
        val parsed = parsed ?: return null
        val actualType = when (parsed.mediaType) {
            RecognizerMediaType.MOVIE -> MediaType2.MOVIE
            RecognizerMediaType.TV -> MediaType2.TV
        }
        if (expectedType != null && actualType != expectedType) return null
        // A movie flagged by shouldSkipMovieAsTv is dropped.
        if (actualType == MediaType2.MOVIE && shouldSkipMovieAsTv) return null

        val equalizedSeason: Int?
        val equalizedEpisode: Int?
        if (actualType == MediaType2.TV) {
            equalizedEpisode = parsed.episodeNum
            // A TV result needs a positive episode; a missing season becomes 1, so episodeNum 3
            // with no season gives S1E3, while episode 0 or null drops the file.
            if ((equalizedEpisode ?: 0) <= 0) return null
            equalizedSeason = parsed.seasonNum ?: 1
        } else {
            equalizedSeason = null
            equalizedEpisode = null
        }

        // An explicit TMDB id wins; otherwise the name is used as the id only when the parser
        // marked it as one.
        val structuredTmdbId = directTmdbId?.trim()?.takeIf { it.isNotEmpty() }
            ?: parsed.name.trim().takeIf { parsed.nameIsTmdbId && it.isNotEmpty() }
        val displayName = parsed.name.trim()
        // A blank name drops the result, even when a TMDB id was found.
        if (displayName.isEmpty()) return null
        val year = parsed.year?.trim()?.takeIf { it.isNotEmpty() }

        return RecognizedMedia(
            searchName = displayName,
            year = year,
            directTmdbId = structuredTmdbId,
            mediaType = actualType,
            season = equalizedSeason,
            episode = equalizedEpisode,
            queryCandidates = queries.mapNotNull { query ->
                val name = query.name.trim()
                // Blank query names are dropped, and blank query years become null.
                if (name.isEmpty()) null
                else CachedMatches(
                    searchName = name,
                    year = query.year?.trim()?.takeIf { it.isNotEmpty() },
                )
            },
        )
    }

    /**
     * The mapping covers both enum values, so the when needs no else branch.
     */
    private fun MediaType2.toRecognizerMediaType(): RecognizerMediaType = when (this) {
        MediaType2.MOVIE -> RecognizerMediaType.MOVIE
        MediaType2.TV -> RecognizerMediaType.TV
    }

}
