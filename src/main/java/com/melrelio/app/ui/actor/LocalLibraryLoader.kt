package com.melrelio.app.ui.actor

import app.ui.compose.LocalActorWrapper
import app.ui.compose.PlaybackCacheUtils
import app.ui.compose.EntityMapper
import com.melrelio.app.R
import com.melrelio.app.service.scraper.LibraryScrapeService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import app.media.PlaybackSource

/**
 * Loads the works in the user's local library that feature [tmdbPersonId] and turns each one
 * into an [ActorResolvedWorkMatch]. Entries are passed to [EntityMapper.mapEntityWithDefaults]
 * to produce the media detail.
 *
 * Rules per title:
 *  - Movie: the playable file is looked up; a movie without one is skipped. The record
 *    resolved for that file supplies the rating, the vote average and the last-played time.
 *  - TV: the episode chain and the playable files for it are fetched; a show without episodes
 *    or without playable files is skipped. Only the latest last-played time over the episodes
 *    is carried; no playable file or rating is passed on for a show.
 *
 * A failed lookup of the entries yields an empty list.
 */
internal class LocalLibraryLoader(
    private val lookup: ActorCrossLibLookup,
    private val tmdbPersonId: String,
) {

    suspend fun load(): List<ActorResolvedWorkMatch> {
        val scrapeService = LibraryScrapeService.getInstance(lookup.app)
        val localFolderEntries = try {
            withContext(Dispatchers.IO) { scrapeService.getScrapedMediaByActor(personId = tmdbPersonId) }
        } catch (e: Throwable) {
            emptyList()
        }
        // An empty result returns before the library label is read or any per-title lookup runs.
        if (localFolderEntries.isEmpty()) return emptyList()

        // Read once and reused as the fallback source label for every entry.
        val localLibraryLabel = lookup.app.getString(R.string.library)
        return buildList {
        localFolderEntries.forEach { entry ->
            val kind = when (entry.mediaType.lowercase(Locale.ROOT)) {
                "movie" -> MediaKind.MOVIE
                "tv" -> MediaKind.TV
                else -> return@forEach
            }
            // Left unassigned so the compiler checks that both branches set every value before
            // use.
            var chosen: PlaybackSource?
            var progressSeconds: Double?
            var progressFraction: Double?
            var maxPlayedAt: Long?

            if (kind == MediaKind.MOVIE) {
                chosen = scrapeService.getPlaybackSourceForMedia(entry.sourceId, entry.matchedFilePath)
                if (chosen == null) return@forEach
                // A null resolved record leaves the position, progress and last-played time
                // null, but the movie is still listed.
                val resolved = chosen.let { PlaybackCacheUtils.loadCachedValue(it, entry.sourceId) }
                progressSeconds = resolved?.currentPosition?.div(1000.0)
                progressFraction = resolved?.progressPercentage?.toDouble()
                maxPlayedAt = resolved?.lastPlayTime?.time
            } else {
                val candidates = scrapeService.getScrapedEpisodesByMediaId(entry.id)
                if (candidates.isEmpty()) return@forEach

                // Playable files for the episodes, keyed by episode id.
                val ranks = scrapeService.batchGetPlaybackSources(episodes = candidates)
                if (ranks.isEmpty()) return@forEach

                // A show never passes a playable file or progress, so its row badge stays null too.
                chosen = null
                progressSeconds = null
                progressFraction = null
                maxPlayedAt = null
                // Keep the latest last-played time over all episodes that have a playable file.
                for (ep in candidates) {
                    // Episodes with no playable file, or whose record does not resolve, add
                    // nothing to the last-played time.
                    val pm = ranks[ep.id] ?: continue
                    val resolved = PlaybackCacheUtils.loadCachedValue(pm, ep.sourceId) ?: continue
                    val ts = resolved.lastPlayTime.time
                    // The first episode with a resolved record sets the value; later ones replace
                    // it only when strictly later.
                    if (maxPlayedAt == null || ts > maxPlayedAt) {
                        maxPlayedAt = ts
                    }
                }
            }

            val detail = EntityMapper.mapEntityWithDefaults(
                entity = entry,
                sources = chosen,
                progressSeconds = progressSeconds,
                progressFraction = progressFraction,
            )
            // The credit of this person in the detail supplies the role.
            var localActor: LocalActorWrapper? = detail.actors.firstOrNull {
                // Only a match if tmdbPersonId is already in the form CastMatcher.normalizeText returns;
                // otherwise no credit is found and the role stays null.
                CastMatcher.normalizeText(it.name) == tmdbPersonId
            }
            val role = localActor?.role
            val localOrigin = scrapeService.loadAsync(entry.sectionId)
            // The section's name labels the source; a missing or blank name falls back to the library label.
            val sourceLabel = localOrigin?.section?.name?.takeIf { it.isNotBlank() } ?: localLibraryLabel
            val posterUrl = detail.posterUrl
            val rowMedia = ActorWorkSourceCandidate(
                sourceIdentifier = "melrelio-local",
                sourceOrder = -1,
                sourceName = sourceLabel,
                itemIdentity = entry.id,
                mediaKind = kind,
                tmdbId = entry.tmdbId,
                title = entry.title,
                releaseYear = entry.releaseYear ?: entry.releaseDate?.take(4)?.toIntOrNull(),
                rating = entry.voteAverage,
                role = role,
                posterUrl = posterUrl,
                inProgressFraction = if (kind == MediaKind.MOVIE) progressFraction else null,
                lastPlayedAtMillis = maxPlayedAt,
            )
            // The seed id prefixes the entry id with "local|", and both the row and the match
            // carry the same source key and priority.
            add(ActorResolvedWorkMatch(
                candidate = rowMedia,
                media = detail,
                posterUrl = posterUrl,
                seedMatch = CrossSourceSeedMatch(
                    id = "local|${entry.id}",
                    sourceIdentifier = "melrelio-local",
                    sourceName = sourceLabel,
                    sourceType = entry.sourceType,
                    sourceIconRes = R.mipmap.melrelio_round_icon_round,
                    sourceOrder = -1,
                    media = detail,
                    localEntity = entry,
                ),
            ))
        }}
    }
}
