/*
 * Looks up episode candidates for an anime keyword and optional episode, with a file cache in
 * front of the server. searchMatches builds a cache key and returns a fresh cached list if one
 * exists. Otherwise it queries the search endpoint through DanmuApiClient, flattens and dedupes
 * the episodes, stores them with DanmuCacheStore and returns them.
 */
package com.melrelio.app.ui.player.danmu

import com.melrelio.app.R
import com.melrelio.app.utils.HMLog

class SearchMatchesCoroutine(
    private val query: DanmuSearchInput,
    private val baseUrl: String,
    private val client: DanmuApiClient
) {
    /**
     * Makes blocking file and network calls, which is why resolveAutoMatch runs it on
     * Dispatchers.IO.
     */
    suspend fun searchMatches(): List<DanmuMatchCandidate> {
        HMLog.d("LogVarDanmuProvider", "searchMatches: anime=${query.animeKeyword}, episode=${query.episodeFilter}, baseUrl=$baseUrl")
        val animeName = query.animeKeyword
        val episodeNumber = query.episodeFilter
        // Example: base "B", query key "K", keyword "X" and no episode give "logvar|B|K|X|all", so
        // different base URLs never share an entry. An empty episode string stays "" in the key,
        // but the request omits the parameter for it just as it does for null.
        val cacheKey = buildString {
            append("logvar|")
            append(baseUrl)
            append("|")
            append(query.cacheKey)
            append("|")
            append(animeName)
            append("|")
            append(episodeNumber ?: "all")
        }
        // 缓存版本不符、超过 24 小时或读取失败时删除缓存文件
        val cacheFile = DanmuCacheStore.cacheFile(client.context, cacheKey)
        val cachedCandidates: List<DanmuMatchCandidate>? = if (!cacheFile.exists()) {
            null
        } else {
            // Any exception while reading or decoding, such as truncated JSON, deletes the file
            // and falls through to the network.
            runCatching {
                val payload = DanmuCacheStore.GSON.fromJson(cacheFile.readText(), DanmuSearchCachePayload::class.java)
                if (payload.version != 1) {
                    HMLog.d("DanmuCacheStore", "loadSearchCandidates: version mismatch key=$cacheKey")
                    cacheFile.delete()
                    null
                } else if (System.currentTimeMillis() - payload.createdAtMs <= 86_400_000L) {
                    HMLog.d(
                        "DanmuCacheStore",
                        "loadSearchCandidates: cache hit key=$cacheKey, candidates=${payload.candidates.size}"
                    )
                    // An empty candidate list is also served from cache, so a search with no
                    // results is not retried until the entry expires.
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
        cachedCandidates?.let { cached ->
            HMLog.d("LogVarDanmuProvider", "searchMatches: return cached result key=$cacheKey, count=${cached.size}")
            return cached
        }
        // Built through apiUrl, so a bad base address throws INVALID_ADDRESS before any request is
        // sent.
        val url = client.apiUrl(baseUrl, "api/v2/search/episodes").newBuilder()
            .addQueryParameter("anime", animeName)
            .apply {
                if (!episodeNumber.isNullOrBlank()) {
                    addQueryParameter("episode", episodeNumber)
                }
            }
            .build()
        val response = client.request(url, "GET", null, LogVarSearchEpisodesResponse::class.java)
        // Only an explicit false is an error; a null flag carries on with the response. A non-null
        // server message is used as it is.
        if (response.success == false) {
            throw DanmuProviderException(DanmuProviderException.Reason.SERVER, response.errorMessage ?: app.analytics.getLocalizedString(R.string.danmu_search_failed))
        }
        // A null anime list gives no candidates. distinctBy keeps the first occurrence of each
        // episodeId, so the earlier anime in the server's order wins.
        val candidates = response.animes.orEmpty()
            .flatMap { anime ->
                anime.episodes.mapNotNull { episode ->
                    DanmuMatchCandidate(
                        episodeId = episode.episodeId,
                        animeTitle = anime.animeTitle,
                        episodeTitle = episode.episodeTitle
                    )
                }
            }
            .distinctBy { it.episodeId }
        HMLog.d("LogVarDanmuProvider", "searchMatches: resultCount=${candidates.size}")
        // Resolves to the same path checked above, because the key has not changed.
        val targetFile = DanmuCacheStore.cacheFile(client.context, cacheKey)
        val searchPayload = DanmuSearchCachePayload(createdAtMs = System.currentTimeMillis(), candidates = candidates)
        val json = DanmuCacheStore.GSON.toJson(searchPayload)
        // A failed write is swallowed in writePayload, so the fresh candidates are still returned.
        DanmuCacheStore.writePayload(targetFile, cacheKey, json, "search", candidates.size)
        return candidates
    }
}
