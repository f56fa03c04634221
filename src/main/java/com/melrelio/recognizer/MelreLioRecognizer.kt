/*
 * Gives typed Kotlin access to a native recognizer. Most public methods turn their arguments into
 * JSON with one shared Gson instance and send it with an operation name through
 * NativeBridge.invoke. Each reply must be a JSON object whose "ok" is true; its "data" element is
 * then converted to the asked-for class. A parse failure, a false or missing "ok", or null data
 * yields null. Most methods replace that null with a fixed default, while a few return it to the
 * caller. parseNfo and version use their own NativeBridge functions, not invoke.
 */
package com.melrelio.recognizer

import com.google.gson.JsonParser as QrJsonUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.reflect.TypeToken

object MelreLioRecognizer {
    private val gson = Gson()

    /**
     * Only the erased class of T reaches Gson, so type arguments such as those of a List are not
     * available when decoding.
     */
    private inline fun <reified T> call(op: String, payload: Any?): T? {
        return call(op, payload, T::class.java)
    }

    /**
     * The payload may be a map of named fields or a request object; either way Gson writes it as
     * the request JSON.
     */
    private fun <T> call(op: String, payload: Any?, clazz: Class<T>): T? {
        val request = gson.toJson(payload)
        return decodeEnvelope(NativeBridge.invoke(op, request), clazz)
    }

    private fun <T> decodeEnvelope(raw: String, clazz: Class<T>): T? {
        val data = extractDataElement(raw)
        // A JSON null in "data" is turned into null here, so Gson is never asked to convert it.
        if (data == null || data is JsonNull) return null
        // Gson errors from a reply of the wrong shape are caught, so callers get null and never an
        // exception.
        return runCatching {
            val type = TypeToken.get(clazz)
            gson.fromJson(data, type)
        }.getOrNull()
    }

    private fun extractDataElement(raw: String): JsonElement? {
        // A malformed string or a top-level value that is not an object both end here as null.
        val root = runCatching { QrJsonUtils.parseString(raw).asJsonObject }.getOrNull()
            ?: return null
        // Any failure while reading "ok" counts as false, so only a reply that plainly reports
        // success goes on.
        val ok = runCatching { root.get("ok")?.asBoolean == true }.getOrDefault(false)
        if (!ok) return null
        return root.get("data")
    }

    /**
     * Read from the native side on every access, not cached.
     */
    val version: String
        get() = NativeBridge.version()

    fun manualMatchEpisodeMarker(filePath: String): RecognizerManualEpisodeMarker =
        call("manual_match_episode_marker", mapOf("filePath" to filePath))
            ?: RecognizerManualEpisodeMarker()

    /**
     * On failure the fallback trims the title and keeps the year: " Dune ", 2021 gives title
     * "Dune", year 2021.
     */
    fun manualMatchSearchSeed(
        filePath: String?,
        fallbackTitle: String,
        fallbackYear: Int?,
    ): RecognizerManualSearchSeed =
        call(
            "manual_match_search_seed",
            mapOf(
                "filePath" to filePath,
                "fallbackTitle" to fallbackTitle,
                "fallbackYear" to fallbackYear,
            ),
        ) ?: RecognizerManualSearchSeed(title = fallbackTitle.trim(), year = fallbackYear)

    /**
     * The raw bytes go through a separate native entry point, but the reply uses the same
     * envelope. On failure a result carrying only the file name is returned.
     */
    fun parseNfo(data: ByteArray, mediaType: RecognizerMediaType, fileName: String): RecognizerNfoInfo {
        val raw = NativeBridge.parseNfo(data, mediaType.wireValue, fileName)
        return decodeEnvelope(raw, RecognizerNfoInfo::class.java) ?: RecognizerNfoInfo(fileName = fileName)
    }

    fun mergeTvNfo(
        show: RecognizerNfoInfo?,
        episode: RecognizerNfoInfo?,
    ): RecognizerNfoInfo? =
        call("merge_tv_nfo", mapOf("showNfo" to show, "episodeNfo" to episode))

    // Non-finite durations are sent as null.
    fun playbackShouldRecognize(durationSeconds: Double): Boolean =
        call<Boolean>(
            "playback_should_recognize",
            mapOf("durationSeconds" to durationSeconds.takeIf { it.isFinite() }),
        ) ?: false

    /**
     * Any failure reads as "not the same show".
     */
    fun playbackBelongsToSameShow(
        candidate: RecognizerPlaybackEpisodeIdentity,
        playing: RecognizerPlaybackEpisodeIdentity,
        confirmedTmdbId: String,
        confirmedTitle: String? = null,
    ): Boolean =
        call<Boolean>(
            "playback_belongs_to_same_show",
            mapOf(
                "candidate" to candidate,
                "playing" to playing,
                "confirmedTmdbId" to confirmedTmdbId,
                "confirmedTitle" to confirmedTitle,
            ),
        ) ?: false

    /**
     * An empty string is returned when the native call fails, so callers cannot tell a failure
     * from an empty key.
     */
    fun buildSearchCacheKey(mediaType: RecognizerMediaType, name: String, year: String?, language: String): String =
        call("build_search_cache_key", mapOf("mediaType" to mediaType, "name" to name, "year" to year, "language" to language))
            ?: ""

    /**
     * Null covers both "no candidate chosen" and a failed call.
     */
    fun selectTmdbCandidateIndex(
        candidates: List<RecognizerTmdbCandidate>,
        name: String,
        year: String?,
        isTv: Boolean,
    ): Int? =
        call("tmdb_select_candidate", mapOf("candidates" to candidates, "name" to name, "year" to year, "isTv" to isTv))

    fun selectTmdbJsonIndex(
        itemsJson: String,
        name: String,
        year: String?,
        isTv: Boolean,
    ): Int? =
        call("tmdb_select_json_index", mapOf("itemsJson" to itemsJson, "name" to name, "year" to year, "isTv" to isTv))

    fun tmdbHasTitleEvidence(itemsJson: String, query: String): Boolean =
        call<Boolean>("tmdb_has_title_evidence", mapOf("itemsJson" to itemsJson, "query" to query)) ?: false

    fun tmdbMatches(query: String, titles: List<String>): Boolean =
        call<Boolean>("tmdb_matches_titles", mapOf("query" to query, "titles" to titles)) ?: false

    fun tmdbMergeEnglishResults(primaryJson: String, englishJson: String): String? =
        call("tmdb_merge_english_results", mapOf("primaryJson" to primaryJson, "englishJson" to englishJson))

    /**
     * A failed call is turned into an ERROR action with INVALID_RESPONSE, so callers always get an
     * action to act on, never null.
     */
    fun tmdbRequestStep(request: RecognizerTmdbRequestStepRequest): RecognizerTmdbRequestStepOutput =
        call("tmdb_request_step", request)
            ?: RecognizerTmdbRequestStepOutput(
                action = RecognizerTmdbRequestAction.ERROR,
                errorKind = RecognizerTmdbRequestErrorKind.INVALID_RESPONSE,
                errorMessage = "tmdb_request_step JNI failure",
            )

    fun buildTmdbDetailCacheKey(mediaType: RecognizerMediaType, tmdbId: String, language: String): String =
        call("build_tmdb_detail_cache_key", mapOf("mediaType" to mediaType, "tmdbId" to tmdbId, "language" to language))
            ?: ""

    fun buildTmdbSeasonCacheKey(tmdbId: String, seasonIndex: Int, language: String): String =
        call("build_tmdb_season_cache_key", mapOf("tmdbId" to tmdbId, "seasonIndex" to seasonIndex, "language" to language))
            ?: ""

    /**
     * Decodes the JSON array itself instead of going through call. Elements that cannot be read as
     * Int are dropped, so [1, "x", 3] gives [1, 3]. A failure or a non-array reply gives an empty
     * list.
     */
    fun planTvSeasonsToFetch(detailSeasons: List<Int>, requestedSeasons: List<Int>): List<Int> {
        val payload = gson.toJson(mapOf("detailSeasons" to detailSeasons, "requestedSeasons" to requestedSeasons))
        val data = extractDataElement(NativeBridge.invoke("plan_tv_seasons_to_fetch", payload)) as? JsonArray
            ?: return emptyList()
        return data.mapNotNull { runCatching { it.asInt }.getOrNull() }
    }

    fun mergeTvAiResult(request: MergeTvAiRequest): MergeTvAiResult =
        call("merge_tv_ai_result", request) ?: MergeTvAiResult()

    /**
     * The fallback keeps the requested media type, or MOVIE when the request has none.
     */
    fun recognizeFile(request: RecognizeFileRequest): RecognizeFileResult =
        call("recognize_file", request) ?: RecognizeFileResult(mediaType = request.mediaType ?: RecognizerMediaType.MOVIE)

    fun recognizeBatch(request: RecognizeBatchRequest): RecognizeBatchResult =
        call("recognize_batch", request) ?: RecognizeBatchResult()

    fun inspectBluRayFolder(request: BluRayInspectRequest): BluRayInspectResult =
        call("inspect_bluray_folder", request) ?: BluRayInspectResult()

    fun selectBluRayMainStreamIndex(files: List<BluRayFileEntry>): Int? =
        call("select_bluray_main_stream_index", mapOf("files" to files))

    fun findBluRayStreamFolderIndex(children: List<BluRayFileEntry>): Int? =
        call("find_bluray_stream_folder_index", mapOf("children" to children))

    fun isSeasonOrEpisodeGroupFolder(folderName: String): Boolean =
        call<Boolean>("is_season_or_episode_group_folder", mapOf("folderName" to folderName)) ?: false

    fun qualityHintTitle(fileName: String): String? =
        call("quality_hint_title", mapOf("fileName" to fileName))

    fun planNfoSelection(request: NfoSelectionPlanRequest): NfoSelectionPlan =
        call("plan_nfo_selection", request) ?: NfoSelectionPlan()

    /**
     * On failure this returns a fixed literal instead of a value from the native side.
     */
    fun getMatcherCacheVersion(): String =
        call("matcher_cache_version", emptyMap<String, Any>()) ?: "v6"
}
