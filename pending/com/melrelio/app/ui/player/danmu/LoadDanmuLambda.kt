/*
 * Loads the danmu comments for one episode. It first picks an episode id from the provider's auto
 * match, or from the search candidates when the caller prefers another id. It then returns a
 * cached result for that id if a version-1 JSON file exists. On a miss it fetches the comment
 * list, parses each comment's comma-separated params into time, mode and color, and sorts the
 * comments by time. It then writes the result back through DanmuCache, into the same melrelio/danmu
 * directory that search entries use.
 */
package com.melrelio.app.ui.player.danmu

import app.analytics.StringResources
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File

internal class LoadDanmuLambda(
    private val request: DanmuSearchInput,
    private val baseUrl: String,
    private val preferredEpisodeId: Int?,
    private val provider: DanmuProvider
) {

    public suspend operator fun invoke(): DanmuLoadResult {
        HMLog.d(
            "LogVarDanmuProvider",
            "loadDanmu: input=${request.fileName}, baseUrl=$baseUrl, preferredEpisodeId=$preferredEpisodeId"
        )

        val auto = provider.resolveAutoMatch(request, baseUrl)
        // A search runs only when a preferred id is given and differs from the auto match; e.g.
        // auto id 12 with preferred 15 searches for 15, while preferred 12 or null goes straight
        // to the auto candidate.
        val selected = if (preferredEpisodeId != null && preferredEpisodeId != auto.episodeId) {
            // 用户显式要求某一集：候选列表匹配不到时退回自动匹配候选。
            val resolved = withContext(Dispatchers.IO) {
                // The search runs on Dispatchers.IO and may itself answer from its one-day search
                // cache without a network call.
                SearchMatchesLambda(request, baseUrl, provider)()
            }.firstOrNull { it.episodeId == preferredEpisodeId }
                ?: DanmuMatchCandidate(auto.episodeId, auto.animeTitle, auto.episodeTitle)
            resolved
        } else {
            DanmuMatchCandidate(auto.episodeId, auto.animeTitle, auto.episodeTitle)
        }

        HMLog.d(
            "LogVarDanmuProvider",
            "loadDanmu: autoMatch=${auto.episodeId}, selected=${selected.episodeId}, title=${selected.displayTitle}"
        )

        // The key holds the base URL, source, raw input and selected episode id, so another server
        // or episode never shares a file; its sha256 names the file, with no search- prefix.
        val candidate = "logvar|$baseUrl|${request.source}|${request.fileName}|${selected.episodeId}"
        val cache = provider.context
        val file = File(File(cache.cacheDir, "melrelio/danmu"), "${DanmuUtils.sha256(candidate)}.json")
        // Any read or parse failure, and any entry whose version is not 1, deletes the file and
        // counts as a miss; unlike search entries, only the version is checked, not the age.
        val cached = runCatching {
            if (!file.exists()) {
                null
            } else {
                val entry = DanmuCache.gson.fromJson(file.readText(), DanmuCacheEntry::class.java)
                if (entry.version != 1) {
                    HMLog.d("DanmuCacheStore", "loadDanmu: version mismatch key=$candidate")
                    file.delete()
                    null
                } else {
                    HMLog.d("DanmuCacheStore", "loadDanmu: cache hit key=$candidate, comments=${entry.result.comments.size}")
                    entry.result
                }
            }
        }.getOrElse {
            HMLog.w("DanmuCacheStore", "loadDanmu: read failed key=$candidate", it)
            file.delete()
            null
        }

        if (cached != null) {
            HMLog.d("LogVarDanmuProvider", "loadDanmu: return cached result key=$candidate")
            return cached
        }

        val danmuUrl = provider.buildApiUrl(baseUrl, "api/v2/comment/${selected.episodeId}").newBuilder()
            .addQueryParameter("format", "json")
            .addQueryParameter("duration", "true")
            .build()
        val resp = provider.request(danmuUrl, "GET", null, CommentsResponse::class.java)
        // Only a false success flag with a non-blank message raises a server error; a false flag
        // without a message falls through and is judged by the comments it carries.
        if (resp.success == false && !resp.errorMessage.isNullOrBlank()) {
            throw DanmuProviderException(DanmuProviderException.Reason.SERVER, resp.errorMessage)
        }

        // Blank text or a non-numeric first param drops a comment; e.g. params "12.5,5,16711680"
        // give time 12.5, BOTTOM and color 16711680, while a missing or other mode such as 1 or 6
        // means SCROLL.
        val parsed = resp.comments.orEmpty().mapNotNull { comment ->
            val p = comment.text.trim()
            if (p.isEmpty()) {
                null
            } else {
                val parts = comment.params.split(",")
                val time = parts.getOrNull(0)?.toDoubleOrNull() ?: return@mapNotNull null
                val mode = when (parts.getOrNull(1)?.toIntOrNull() ?: 1) {
                    4 -> DanmuMode.TOP
                    5 -> DanmuMode.BOTTOM
                    else -> DanmuMode.SCROLL
                }
                // p[2] 为颜色值，解析失败时用白色兜底。
                DanmuComment(
                    id = comment.id,
                    time = time,
                    mode = mode,
                    color = parts.getOrNull(2)?.toIntOrNull() ?: 0xFFFFFF,
                    text = p
                )
            }
        }.sortedBy { it.time }
        val rawCount = resp.comments.orEmpty().size
        HMLog.d(
            "LogVarDanmuProvider",
            "loadDanmu: parsed comments raw=$rawCount, usable=${parsed.size}, videoDuration=${resp.videoDuration}"
        )
        // An empty usable list throws instead of returning, so an empty result is never written to
        // the cache.
        if (parsed.isEmpty()) {
            throw DanmuProviderException(DanmuProviderException.Reason.EMPTY_COMMENTS, StringResources.getLocalizedString(2131887765))
        }
        val result = DanmuLoadResult(
            comments = parsed,
            matchedTitle = selected.displayTitle,
            videoDuration = resp.videoDuration,
            selectedEpisodeId = selected.episodeId
        )
        // This rebuilds the read path from the same key; writeCache stores the entry with the
        // current time and then trims the shared directory.
        val resultCache = File(File(cache.cacheDir, "melrelio/danmu"), "${DanmuUtils.sha256(candidate)}.json")
        val payload = DanmuCache.gson.toJson(
            DanmuCacheEntry(
                time = System.currentTimeMillis(),
                result = result
            )
        )
        DanmuCache.writeCache(resultCache, candidate, payload, "danmu", result.comments.size)
        return result
    }
}
