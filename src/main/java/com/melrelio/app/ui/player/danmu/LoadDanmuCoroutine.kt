/*
 * Loads danmu comments for one video from a LogVar-style HTTP API and caches both the comments and
 * the episode search results as JSON files through DanmuCacheStore. invoke first asks the provider
 * for an automatic episode match, and calls searchMatches only when the caller prefers a different
 * episode. It then tries the comment cache before fetching the comments, turns each raw comment
 * into a DanmuComment and writes the result back to the cache. Both caches build their keys from
 * baseUrl and the request's cacheKey, so entries from different servers or inputs never collide.
 */
package com.melrelio.app.ui.player.danmu

import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import app.analytics.getLocalizedString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each instance serves one request, so the same input, server and preferred episode are used
 * across invoke and searchMatches.
 */
internal class LoadDanmuCoroutine(
    private val request: DanmuSearchInput,
    private val baseUrl: String,
    private val preferredEpisodeId: Int?,
    private val provider: DanmuApiClient
) {
    /**
     * Throws DanmuProviderException when the server reports an error with a message, or when no
     * usable comment remains after parsing.
     */
    suspend operator fun invoke(): DanmuLoadResult {
        HMLog.d(
            "LogVarDanmuProvider",
            "loadDanmu: input=${request.fileName}, baseUrl=$baseUrl, preferredEpisodeId=$preferredEpisodeId"
        )
        val autoMatch = provider.resolveAutoMatch(request, baseUrl)
        // The search is skipped when there is no preference, or when the preference already equals
        // the automatic match.
        val selectedCandidate = if (preferredEpisodeId == null || preferredEpisodeId == autoMatch.episodeId) {
            DanmuMatchCandidate(
                episodeId = autoMatch.episodeId,
                animeTitle = autoMatch.animeTitle,
                episodeTitle = autoMatch.episodeTitle
            )
        } else {
            val candidates = searchMatches(
                request = request,
                baseUrl = baseUrl
            )
            // If the preferred id is not among the search results, the automatic match is used, so
            // a preference never causes a failure on its own.
            candidates.firstOrNull { it.episodeId == preferredEpisodeId }
                ?: DanmuMatchCandidate(
                    episodeId = autoMatch.episodeId,
                    animeTitle = autoMatch.animeTitle,
                    episodeTitle = autoMatch.episodeTitle
                )
        }
        HMLog.d(
            "LogVarDanmuProvider",
            "loadDanmu: autoMatch=${autoMatch.episodeId}, selected=${selectedCandidate.episodeId}, title=${selectedCandidate.displayTitle}"
        )
        val episodeId = selectedCandidate.episodeId
        // The key includes the selected episode id, so each episode of the same file gets its own
        // cache entry.
        val cacheKey = "logvar|${baseUrl}|${request.cacheKey}|${request.fileName}|$episodeId"
        // Unlike the search cache, this cache checks no age here, so a readable version-1 entry is
        // reused for as long as its file exists.
        val cachedResult: DanmuLoadResult? = run {
            val cacheFile = DanmuCacheStore.cacheFile(context = provider.context, key = cacheKey)
            if (!cacheFile.exists()) {
                null
            } else {
                // A payload with another version, or one that fails to read or parse, is deleted
                // and treated as a miss, so the next load fetches fresh data and rewrites the
                // file.
                runCatching {
                    val payload = DanmuCacheStore.GSON.fromJson(cacheFile.readText(), DanmuCachePayload::class.java)
                    if (payload.version != 1) {
                        HMLog.d("DanmuCacheStore", "loadDanmu: version mismatch key=$cacheKey")
                        cacheFile.delete()
                        null
                    } else {
                        HMLog.d(
                            "DanmuCacheStore",
                            "loadDanmu: cache hit key=$cacheKey, comments=${payload.result.comments.size}"
                        )
                        payload.result
                    }
                }.getOrElse { error ->
                    HMLog.w("DanmuCacheStore", "loadDanmu: read failed key=$cacheKey", error)
                    cacheFile.delete()
                    null
                }
            }
        }
        if (cachedResult != null) {
            HMLog.d("LogVarDanmuProvider", "loadDanmu: return cached result key=$cacheKey")
            return cachedResult
        }
        // The request asks for JSON and passes duration=true; the response's videoDuration is
        // copied into the result.
        val url = provider.apiUrl(baseUrl, "api/v2/comment/${selectedCandidate.episodeId}")
            .newBuilder()
            .addQueryParameter("format", "json")
            .addQueryParameter("duration", "true")
            .build()
        val payload = provider.request(url, "GET", null, LogVarCommentResponse::class.java)
        // The error is thrown only when success is false and the message is non-blank;
        // success=false with a blank message goes on to parse whatever comments came back.
        if (payload.success == false && !payload.errorMessage.isNullOrBlank()) {
            throw DanmuProviderException(DanmuProviderException.Reason.SERVER, payload.errorMessage.orEmpty())
        }
        val comments = payload.comments.orEmpty()
        // Comments with blank text or an unreadable time are dropped. The rest are sorted by time,
        // with the id breaking ties, so comments at the same moment keep a fixed order.
        val sortedComments = comments.mapNotNull { comment ->
            val text = comment.message.trim()
            if (text.isEmpty()) return@mapNotNull null
            // Position is "time,mode,color"
            val position = comment.position.split(",")
            // Example: position "12.5,5,16711680" gives time 12.5, mode 5 and colour 16711680,
            // while "abc,1,0" is dropped because its time does not parse.
            val time = position.getOrNull(0)?.toDoubleOrNull() ?: return@mapNotNull null
            // A missing or non-numeric mode counts as 1 and becomes SCROLL, as does any value
            // other than 4 or 5.
            val danmuMode = when (position.getOrNull(1)?.toIntOrNull() ?: 1) {
                4 -> DanmuMode.TOP
                5 -> DanmuMode.BOTTOM
                else -> DanmuMode.SCROLL
            }
            // A missing or unparseable colour falls back to 0xFFFFFF.
            val rgb = position.getOrNull(2)?.toIntOrNull() ?: 0xFFFFFF
            DanmuComment(
                id = comment.commentId,
                time = time,
                mode = danmuMode,
                colorValue = rgb,
                text = text
            )
        }.sortedWith(compareBy<DanmuComment> { it.time }.thenBy { it.id })
        HMLog.d(
            "LogVarDanmuProvider",
            "loadDanmu: parsed comments raw=${comments.size}, usable=${sortedComments.size}, videoDuration=${payload.videoDuration}"
        )
        // Because this throws, an empty comment list is never written to the cache.
        if (sortedComments.isEmpty()) {
            throw DanmuProviderException(
                DanmuProviderException.Reason.EMPTY_COMMENTS,
                getLocalizedString(R.string.danmu_comment_empty_restored_provider)
            )
        }
        val result = DanmuLoadResult(
            comments = sortedComments,
            matchedTitle = selectedCandidate.displayTitle,
            videoDuration = payload.videoDuration,
            selectedEpisodeId = selectedCandidate.episodeId
        )
        // The cache is written only after a successful parse; createdAtMs is stored with the
        // result but not checked when it is read back in invoke.
        DanmuCacheStore.writePayload(
            file = DanmuCacheStore.cacheFile(context = provider.context, key = cacheKey),
            cacheKey = cacheKey,
            json = DanmuCacheStore.GSON.toJson(
                DanmuCachePayload(createdAtMs = System.currentTimeMillis(), result = result)
            ),
            kind = "danmu",
            count = result.comments.size
        )
        return result
    }

    /**
     * Switches to Dispatchers.IO, so the cache file access and the network request run off the
     * caller's thread.
     */
    private suspend fun searchMatches(
        request: DanmuSearchInput,
        baseUrl: String
    ): List<DanmuMatchCandidate> = withContext(Dispatchers.IO) {
        HMLog.d(
            "LogVarDanmuProvider",
            "searchMatches: anime=${request.animeKeyword}, episode=${request.episodeFilter}, baseUrl=$baseUrl"
        )
        val animeKeyword = request.animeKeyword
        val episodeFilter = request.episodeFilter
        // A null filter is keyed as "all", so searches with and without an episode filter are
        // cached apart.
        val cacheKey = "logvar|$baseUrl|${request.cacheKey}|$animeKeyword|${episodeFilter ?: "all"}"
        val cacheFile = DanmuCacheStore.cacheFile(context = provider.context, key = cacheKey)
        val cachedCandidates: List<DanmuMatchCandidate>? = if (!cacheFile.exists()) {
            null
        } else {
            runCatching {
                val payload = DanmuCacheStore.GSON.fromJson(cacheFile.readText(), DanmuSearchCachePayload::class.java)
                // Version 1 entries are returned only if they are at most 86400000 ms old; for
                // example, an entry created 25 hours ago is deleted and fetched again.
                if (payload.version != 1) {
                    HMLog.d("DanmuCacheStore", "loadSearchCandidates: version mismatch key=$cacheKey")
                    cacheFile.delete()
                    null
                } else if (System.currentTimeMillis() - payload.createdAtMs <= 86400000L) {
                    // Search results are reused for one day
                    HMLog.d(
                        "DanmuCacheStore",
                        "loadSearchCandidates: cache hit key=$cacheKey, candidates=${payload.candidates.size}"
                    )
                    payload.candidates
                } else {
                    HMLog.d("DanmuCacheStore", "loadSearchCandidates: expired key=$cacheKey")
                    cacheFile.delete()
                    null
                }
            }.getOrElse { error ->
                HMLog.w("DanmuCacheStore", "loadSearchCandidates: read failed key=$cacheKey", error)
                cacheFile.delete()
                null
            }
        }
        if (cachedCandidates != null) {
            HMLog.d(
                "LogVarDanmuProvider",
                "searchMatches: return cached result key=$cacheKey, count=${cachedCandidates.size}"
            )
            return@withContext cachedCandidates
        }
        val urlBuilder = provider.apiUrl(baseUrl, "api/v2/search/episodes").newBuilder()
        urlBuilder.addQueryParameter("anime", animeKeyword)
        // The episode parameter is sent only for a non-blank filter, so a null filter and an empty
        // filter both search every episode.
        if (!episodeFilter.isNullOrBlank()) {
            urlBuilder.addQueryParameter("episode", episodeFilter)
        }
        val response = provider.request(urlBuilder.build(), "GET", null, LogVarSearchEpisodesResponse::class.java)
        // Unlike the comment path, any success=false fails, and a localized fallback message is
        // used when the server gives none.
        if (response.success == false) {
            throw DanmuProviderException(DanmuProviderException.Reason.SERVER, response.errorMessage ?: getLocalizedString(R.string.danmu_server_error))
        }
        // The same episode may be listed under several animes; keep only the first
        val seenEpisodeIds = LinkedHashSet<Int>()
        // Animes and their episodes are visited in response order, so the first anime that lists
        // an episode supplies its title.
        val candidates = response.animes.orEmpty().flatMap { anime ->
            anime.episodes.mapNotNull { episode ->
                if (seenEpisodeIds.add(episode.episodeId)) {
                    DanmuMatchCandidate(
                        episodeId = episode.episodeId,
                        animeTitle = anime.animeTitle,
                        episodeTitle = episode.episodeTitle
                    )
                } else {
                    null
                }
            }
        }
        HMLog.d("LogVarDanmuProvider", "searchMatches: resultCount=${candidates.size}")
        // An empty candidate list is cached too; for the next day, invoke then falls straight back
        // to the automatic match without asking the server again.
        DanmuCacheStore.writePayload(
            file = DanmuCacheStore.cacheFile(context = provider.context, key = cacheKey),
            cacheKey = cacheKey,
            json = DanmuCacheStore.GSON.toJson(
                DanmuSearchCachePayload(createdAtMs = System.currentTimeMillis(), candidates = candidates)
            ),
            kind = "search",
            count = candidates.size
        )
        candidates
    }
}
