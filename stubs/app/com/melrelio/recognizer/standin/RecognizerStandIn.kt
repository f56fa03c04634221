// Stand-in for the native recognizer (libmelrelio_recognizer, loaded by com.melrelio.recognizer.NativeBridge), which
// can't be had. The JNI shim stubs/app/native/melrelio_recognizer.c hands each native call here. It answers the
// operations a library scan calls, in the envelope MelreLioRecognizer reads ({"ok": true, "data": ...}), worked out
// from the request alone; file names are parsed by ScraperFilenameParser. Other operations answer {"ok": false}, so
// their callers keep their own fallbacks. Blu-ray folders are told by their BDMV and STREAM folders.
package com.melrelio.recognizer.standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.melrelio.app.service.scraper.MediaType
import com.melrelio.app.service.scraper.ScraperFilenameParser
import com.melrelio.recognizer.BluRayFileEntry
import com.melrelio.recognizer.BluRayInspectRequest
import com.melrelio.recognizer.BluRayInspectResult
import com.melrelio.recognizer.NfoSelectionPlan
import com.melrelio.recognizer.NfoSelectionPlanRequest
import com.melrelio.recognizer.RecognizeBatchFileInput
import com.melrelio.recognizer.RecognizeBatchRequest
import com.melrelio.recognizer.RecognizeBatchResult
import com.melrelio.recognizer.RecognizeFileResult
import com.melrelio.recognizer.RecognizerMediaType
import com.melrelio.recognizer.RecognizerMethod
import com.melrelio.recognizer.RecognizerNfoInfo
import com.melrelio.recognizer.RecognizerNfoSourceKind
import com.melrelio.recognizer.RecognizerParsedMediaInfo
import com.melrelio.recognizer.RecognizerSearchQuery
import com.melrelio.recognizer.RecognizerTmdbRequestAction
import com.melrelio.recognizer.RecognizerTmdbRequestErrorKind
import com.melrelio.recognizer.RecognizerTmdbRequestStepOutput
import com.melrelio.recognizer.RecognizerTmdbRequestStepRequest
import com.melrelio.recognizer.RecognizerUnmatchedReason
import java.io.ByteArrayInputStream
import java.net.URLDecoder
import java.nio.charset.StandardCharsets.UTF_8
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

object RecognizerStandIn {
    private val gson = Gson()

    @JvmStatic
    fun version(): ByteArray = "standin-1".toByteArray(UTF_8)

    @JvmStatic
    fun invoke(op: ByteArray, request: ByteArray): ByteArray {
        val json = String(request, UTF_8)
        val data: Any? = try {
            when (String(op, UTF_8)) {
                "recognize_batch" -> recognizeBatch(gson.fromJson(json, RecognizeBatchRequest::class.java))
                "tmdb_request_step" -> tmdbRequestStep(gson.fromJson(json, RecognizerTmdbRequestStepRequest::class.java))
                "build_search_cache_key" -> obj(json).let {
                    "search:${it.text("mediaType")}:${it.text("name").trim().lowercase()}:${it.text("year")}:${it.text("language")}"
                }
                "build_tmdb_detail_cache_key" -> obj(json).let { "detail:${it.text("mediaType")}:${it.text("tmdbId")}:${it.text("language")}" }
                "plan_tv_seasons_to_fetch" -> obj(json).let { o ->
                    val known = o.getAsJsonArray("detailSeasons").map { it.asInt }
                    o.getAsJsonArray("requestedSeasons").map { it.asInt }.distinct().filter { known.isEmpty() || it in known }
                }
                "plan_nfo_selection" -> planNfoSelection(gson.fromJson(json, NfoSelectionPlanRequest::class.java))
                "inspect_bluray_folder" -> inspectBluRay(gson.fromJson(json, BluRayInspectRequest::class.java))
                "find_bluray_stream_folder_index" -> entries(obj(json), "children").indexOfFirst { it.isFolder && it.name.equals("STREAM", true) }.takeIf { it >= 0 }
                // the main stream: the largest .m2ts of the STREAM folder
                "select_bluray_main_stream_index" -> entries(obj(json), "files").withIndex()
                    .filter { !it.value.isFolder && it.value.name.endsWith(".m2ts", true) }.maxByOrNull { it.value.size ?: 0L }?.index
                "merge_tv_nfo" -> obj(json).let {
                    mergeTvNfo(nfo(it.get("showNfo")), nfo(it.get("episodeNfo")))
                }
                else -> return reply(false, null)
            }
        } catch (e: RuntimeException) {
            return reply(false, e.message)
        }
        return reply(true, data)
    }

    @JvmStatic
    fun parseNfo(data: ByteArray, mediaType: ByteArray, fileName: ByteArray): ByteArray =
        reply(true, parseNfo(String(data, UTF_8), String(mediaType, UTF_8), String(fileName, UTF_8)))

    private fun reply(ok: Boolean, data: Any?): ByteArray =
        gson.toJson(JsonObject().apply {
            addProperty("ok", ok)
            add(if (ok) "data" else "error", gson.toJsonTree(data))
        }).toByteArray(UTF_8)

    private fun entries(o: JsonObject, key: String): List<BluRayFileEntry> = o.getAsJsonArray(key).map { gson.fromJson(it, BluRayFileEntry::class.java) }

    // A folder holding BDMV, or BDMV itself holding STREAM, is a Blu-ray structure; its BDMV folder is not scanned further.
    private fun inspectBluRay(request: BluRayInspectRequest): BluRayInspectResult {
        val folder = { name: String -> request.children.indexOfFirst { it.isFolder && it.name.equals(name, true) }.takeIf { it >= 0 } }
        if (request.folderName.equals("BDMV", true)) {
            val stream = folder("STREAM")
            return BluRayInspectResult(stream != null, true, null, stream, emptyList(), null)
        }
        val bdmv = folder("BDMV")
        return BluRayInspectResult(bdmv != null, false, bdmv, null, listOfNotNull(bdmv?.let { request.children[it].id }), null)
    }

    private fun obj(json: String): JsonObject = JsonParser.parseString(json).asJsonObject

    private fun JsonObject.text(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.asString.orEmpty()

    private fun nfo(element: JsonElement?): RecognizerNfoInfo? =
        element?.takeIf { it.isJsonObject }?.let { gson.fromJson(it, RecognizerNfoInfo::class.java) }

    private fun decode(path: String, percentDecode: Boolean): String =
        if (percentDecode) URLDecoder.decode(path.replace("+", "%2B"), UTF_8) else path

    // recognize_batch: one item per file, in order
    private fun recognizeBatch(request: RecognizeBatchRequest): RecognizeBatchResult =
        RecognizeBatchResult(items = request.files.map { recognize(it, request.mediaType) })

    private fun recognize(file: RecognizeBatchFileInput, sectionType: RecognizerMediaType): RecognizeFileResult {
        val path = decode(file.path, file.percentDecodePath)
        val info = ScraperFilenameParser.parse(path, path.substringAfterLast('/'))
        val nfo = file.nfoInfo
        // A name cut at its year keeps what stood before it ("Night Train (2019)" gives "Night Train ("): the bracket goes.
        val name = nfo?.title ?: info?.title?.trimEnd(' ', '(', '[', '-', '.', '_')?.takeIf { it.isNotEmpty() }
            ?: return RecognizeFileResult(mediaType = sectionType, unmatchedReason = RecognizerUnmatchedReason.UNRECOGNIZED)
        val season = nfo?.season ?: info?.seasonNumber
        val episode = nfo?.episode ?: info?.episodeNumber
        val type = if (info?.mediaType == MediaType.TV || episode != null) RecognizerMediaType.TV else RecognizerMediaType.MOVIE
        val year = nfo?.year ?: info?.year
        val tmdbId = nfo?.tmdbId ?: info?.tmdbId
        val titles = if (nfo?.title != null || info == null) listOf(name) else ScraperFilenameParser.searchCandidates(info.copy(title = name))
        return RecognizeFileResult(
            mediaType = type,
            parsed = RecognizerParsedMediaInfo(
                name = name,
                year = year,
                seasonNum = season,
                episodeNum = episode,
                nameIsTmdbId = tmdbId != null && name == tmdbId,
                nameIsFromNfo = nfo?.title != null,
                mediaType = type
            ),
            directTmdbId = tmdbId,
            queries = titles.map { RecognizerSearchQuery(it, year) },
            recognitionMethod = when {
                nfo != null -> RecognizerMethod.NFO
                tmdbId != null -> RecognizerMethod.TMDB_ID
                else -> RecognizerMethod.PARSER
            }
        )
    }

    // tmdb_request_step: the first step plans the TMDB request (the proxy path and query), the second reads its
    // answer; the state carries the method and its arguments between the two.
    private class Plan(val method: String, val args: Map<String, String>)

    private fun tmdbRequestStep(request: RecognizerTmdbRequestStepRequest): RecognizerTmdbRequestStepOutput {
        val response = request.response ?: return planRequest(request.method, request.args)
        val plan = gson.fromJson(request.state, Plan::class.java)
            ?: return failure(RecognizerTmdbRequestErrorKind.INVALID_ARGUMENTS, "missing state")
        if (response.status == 404) {
            return RecognizerTmdbRequestStepOutput(RecognizerTmdbRequestAction.DONE, resultJson = if (plan.method == "tmdb-episodes") "[]" else "{}")
        }
        val body = runCatching { JsonParser.parseString(response.body).asJsonObject }.getOrNull()
            ?: return failure(RecognizerTmdbRequestErrorKind.INVALID_RESPONSE, "TMDB answered no JSON object")
        val result: JsonElement = when (plan.method) {
            "tmdb-query" -> bestResult(body.getAsJsonArray("results") ?: JsonArray(), plan.args["name"].orEmpty(), plan.args["year"])
            "tmdb-episodes" -> body.getAsJsonArray("episodes") ?: JsonArray()
            else -> body
        }
        return RecognizerTmdbRequestStepOutput(RecognizerTmdbRequestAction.DONE, resultJson = result.toString())
    }

    private fun planRequest(method: String, args: Map<String, String>): RecognizerTmdbRequestStepOutput {
        val language = args["lang"] ?: "en-US"
        fun arg(key: String): String? = args[key]?.takeIf { it.isNotBlank() }
        val target: Pair<String, Map<String, String>>? = when (method) {
            "tmdb-query" -> arg("name")?.let { name ->
                val kind = if (args["media-type"] == "tv") "tv" else "movie"
                val year = arg("year")?.let { mapOf((if (kind == "tv") "first_air_date_year" else "year") to it) }.orEmpty()
                "/search/$kind" to mapOf("query" to name, "language" to language) + year
            }
            "tmdb-movie-detail" -> arg("movie-id")?.let { "/movie/$it" to mapOf("language" to language, "append_to_response" to "credits") }
            "tmdb-tv-detail" -> arg("tv-id")?.let { "/tv/$it" to mapOf("language" to language, "append_to_response" to "credits") }
            "tmdb-episodes" -> arg("tv-id")?.let { id -> arg("season")?.let { "/tv/$id/season/$it" to mapOf("language" to language) } }
            else -> return failure(RecognizerTmdbRequestErrorKind.UNSUPPORTED_METHOD, "unsupported method $method")
        }
        target ?: return failure(RecognizerTmdbRequestErrorKind.INVALID_ARGUMENTS, "missing arguments for $method")
        return RecognizerTmdbRequestStepOutput(
            RecognizerTmdbRequestAction.FETCH,
            path = target.first,
            query = target.second,
            allowNotFound = method != "tmdb-query",
            state = gson.toJson(Plan(method, args))
        )
    }

    private fun failure(kind: RecognizerTmdbRequestErrorKind, message: String) =
        RecognizerTmdbRequestStepOutput(RecognizerTmdbRequestAction.ERROR, errorKind = kind, errorMessage = message)

    // The result whose title is the name searched for and whose year matches wins; TMDB's order breaks ties.
    private fun bestResult(results: JsonArray, name: String, year: String?): JsonElement {
        fun norm(s: String) = s.lowercase().filter { it.isLetterOrDigit() }
        fun score(o: JsonObject): Int {
            val titles = listOf("title", "name", "original_title", "original_name").mapNotNull { o.get(it)?.takeIf { v -> !v.isJsonNull }?.asString }
            val date = (o.get("release_date") ?: o.get("first_air_date"))?.takeIf { !it.isJsonNull }?.asString.orEmpty()
            return (if (titles.any { norm(it) == norm(name) }) 2 else 0) + (if (year != null && date.startsWith(year)) 1 else 0)
        }
        return results.filter { it.isJsonObject }.map { it.asJsonObject }.maxByOrNull(::score) ?: JsonObject()
    }

    // NFO files: the movie's own (same name as the video, or movie.nfo, or the only one beside a single video), the
    // show's tvshow.nfo and the episode's own.
    private fun planNfoSelection(request: NfoSelectionPlanRequest): NfoSelectionPlan {
        val base = decode(request.videoPath, request.percentDecodePath).substringAfterLast('/').substringBeforeLast('.')
        val names = request.nfoFileNames.map { it.substringBeforeLast('.').lowercase() }
        val own = names.indexOf(base.lowercase()).takeIf { it >= 0 }
        val show = names.indexOf("tvshow").takeIf { it >= 0 }
        return if (request.mediaType == RecognizerMediaType.TV) {
            NfoSelectionPlan(tvShowNfoIndex = show, tvEpisodeNfoIndex = own?.takeIf { it != show })
        } else {
            val movie = own ?: names.indexOf("movie").takeIf { it >= 0 }
                ?: 0.takeIf { request.allowsSingleMovieFallback && names.size == 1 && show == null }
            NfoSelectionPlan(movieNfoIndex = movie)
        }
    }

    private fun mergeTvNfo(show: RecognizerNfoInfo?, episode: RecognizerNfoInfo?): RecognizerNfoInfo? {
        if (show == null && episode == null) return null
        return RecognizerNfoInfo(
            title = show?.title ?: episode?.title,
            tmdbId = show?.tmdbId,
            imdbId = show?.imdbId,
            year = show?.year ?: episode?.year,
            season = episode?.season ?: show?.season,
            episode = episode?.episode,
            fileName = episode?.fileName ?: show?.fileName.orEmpty(),
            sourceKind = if (episode != null) RecognizerNfoSourceKind.TV_EPISODE else RecognizerNfoSourceKind.TV_SHOW
        )
    }

    // Kodi-style XML (movie, tvshow, episodedetails, season); a file that is no XML may still hold a TMDB or IMDb link.
    private fun parseNfo(text: String, mediaType: String, fileName: String): RecognizerNfoInfo {
        val root = runCatching {
            DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ByteArrayInputStream(text.trim().toByteArray(UTF_8))).documentElement
        }.getOrNull()
        if (root == null) {
            val tmdb = Regex("""themoviedb\.org/(?:movie|tv)/(\d+)""").find(text)?.groupValues?.get(1)
            val imdb = Regex("""tt\d{5,}""").find(text)?.value
            return RecognizerNfoInfo(tmdbId = tmdb, imdbId = imdb, fileName = fileName)
        }
        fun child(name: String): String? {
            val nodes = root.getElementsByTagName(name)
            return (0 until nodes.length).map { nodes.item(it) as Element }
                .firstOrNull { it.parentNode == root }?.textContent?.trim()?.takeIf { it.isNotEmpty() }
        }
        fun uniqueId(type: String): String? {
            val nodes = root.getElementsByTagName("uniqueid")
            return (0 until nodes.length).map { nodes.item(it) as Element }
                .firstOrNull { it.getAttribute("type").equals(type, true) }?.textContent?.trim()?.takeIf { it.isNotEmpty() }
        }
        val kind = when (root.tagName) {
            "movie" -> RecognizerNfoSourceKind.MOVIE
            "tvshow" -> RecognizerNfoSourceKind.TV_SHOW
            "episodedetails" -> RecognizerNfoSourceKind.TV_EPISODE
            "season" -> RecognizerNfoSourceKind.TV_SEASON
            else -> RecognizerNfoSourceKind.UNKNOWN
        }
        val episode = kind == RecognizerNfoSourceKind.TV_EPISODE
        return RecognizerNfoInfo(
            // An episode's own title and ids name the episode; the show's title is its showtitle.
            title = if (episode) child("showtitle") else child("title"),
            tmdbId = if (episode) null else child("tmdbid") ?: uniqueId("tmdb"),
            imdbId = if (episode) null else child("imdbid") ?: uniqueId("imdb"),
            year = child("year") ?: (child("premiered") ?: child("aired"))?.take(4),
            season = child("season")?.toIntOrNull(),
            episode = child("episode")?.toIntOrNull(),
            fileName = fileName,
            sourceKind = kind
        )
    }
}
