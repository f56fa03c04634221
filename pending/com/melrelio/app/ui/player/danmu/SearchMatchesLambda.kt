/*
 * Looks up the episodes that match the query's anime name and optional episode. It answers from a
 * per-query JSON file when that file is version 1 and under one day old. Otherwise it calls the
 * search endpoint and flattens every anime's episode list into candidates with unique episode ids.
 * It then stores that list with the current time through DanmuCache. LoadDanmuLambda calls it to
 * find a preferred episode.
 */
package com.melrelio.app.ui.player.danmu

import app.analytics.StringResources
import com.melrelio.app.utils.HMLog

internal class SearchMatchesLambda(
    private val request: DanmuSearchInput,
    private val baseUrl: String,
    private val provider: DanmuProvider
) {

    public suspend operator fun invoke(): List<DanmuMatchCandidate> {
        val anime = request.animeKeyword
        val episode = request.episodeFilter
        HMLog.d(
            "LogVarDanmuProvider",
            "searchMatches: anime=$anime, episode=$episode, baseUrl=$baseUrl"
        )
        // A null episode keys as "all", so queries with and without an episode use separate files;
        // a blank but non-null episode keys as itself yet sends no episode parameter.
        val candidate = "logvar|$baseUrl|${request.source}|$anime|${episode ?: "all"}"
        val file = DanmuCache.cacheFileFor(provider.context, candidate)
        val cached =
            runCatching {
                if (!file.exists()) {
                    null
                } else {
                    val entry = DanmuCache.gson.fromJson(file.readText(), SearchCacheEntry::class.java)
                    when {
                        entry.version != 1 -> {
                            HMLog.d("DanmuCacheStore", "loadSearchCandidates: version mismatch key=$candidate")
                            file.delete()
                            null
                        }
                        // Entries older than 86,400,000 ms, which is 24 hours, are deleted and
                        // refetched; e.g. one saved 25 hours ago misses, one saved 23 hours ago
                        // hits.
                        System.currentTimeMillis() - entry.time > 86400000L -> {
                            HMLog.d("DanmuCacheStore", "loadSearchCandidates: expired key=$candidate")
                            file.delete()
                            null
                        }
                        else -> {
                            HMLog.d("DanmuCacheStore", "loadSearchCandidates: cache hit key=$candidate, candidates=${entry.candidates.size}")
                            entry.candidates
                        }
                    }
                }
            }.getOrElse {
                HMLog.w("DanmuCacheStore", "loadSearchCandidates: read failed key=$candidate", it)
                file.delete()
                null
            }

        if (cached != null) {
            HMLog.d("LogVarDanmuProvider", "searchMatches: return cached result key=$candidate, count=${cached.size}")
            return cached
        }

        val searchUrl = provider.buildApiUrl(baseUrl, "api/v2/search/episodes").newBuilder()
            .addQueryParameter("anime", anime)
            .apply {
                if (!episode.isNullOrBlank()) {
                    addQueryParameter("episode", episode)
                }
            }
            .build()
        val body = provider.request(searchUrl, "GET", null, SearchEpisodesResponse::class.java)
        // Any false success flag fails, with a localized message when the server sent none; a null
        // flag is treated as success.
        if (body.success == false) {
            throw DanmuProviderException(DanmuProviderException.Reason.SERVER, body.errorMessage ?: StringResources.getLocalizedString(2131887691))
        }

        // 按 episodeId 去重，保留首次出现的候选。
        val seen = linkedSetOf<Int>()
        // Order follows the response, anime by anime with episodes in order, so the first anime's
        // title wins; e.g. ids 3,4 then 4,5 give 3,4,5.
        val res = body.animes.orEmpty().flatMap { animeItem ->
            animeItem.episodes.mapNotNull { ep ->
                if (!seen.add(ep.episodeId)) {
                    null
                } else {
                    DanmuMatchCandidate(
                        episodeId = ep.episodeId,
                        animeTitle = animeItem.title,
                        episodeTitle = ep.episodeTitle
                    )
                }
            }
        }
        HMLog.d("LogVarDanmuProvider", "searchMatches: resultCount=${res.size}")

        // An empty list is cached too, so a search with no hits is not repeated within a day.
        val cache = DanmuCache.cacheFileFor(provider.context, candidate)
        val payload = DanmuCache.gson.toJson(
            SearchCacheEntry(
                time = System.currentTimeMillis(),
                candidates = res
            )
        )
        DanmuCache.writeCache(cache, candidate, payload, "search", res.size)
        return res
    }
}
