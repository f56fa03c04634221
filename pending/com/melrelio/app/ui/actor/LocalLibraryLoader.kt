package com.melrelio.app.ui.actor

import app.catalog2.LocalActor
import catalog.LocalMediaResolver
import app.catalog2.MediaDetailMapper
import com.melrelio.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import app.data.model.PlayableMedia

/**
 * Loads the works in the user's local library that feature [personName] and turns each one
 * into an [ActorMediaEntry]. Entries are passed to [MediaDetailMapper.buildWithDefaults]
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
    private val personName: String,
) {

    suspend fun load(): List<ActorMediaEntry> {
        val localFolderEntries = try {
            withContext(Dispatchers.IO) { lookup.libraryStore.loadFolderAsync(personId = personName) }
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
            var chosen: PlayableMedia?
            var localRating: Double?
            var localVoteAverage: Double?
            var maxPlayedAt: Long?

            if (kind == MediaKind.MOVIE) {
                chosen = lookup.libraryStore.lookupOnIo(entry.mediaKey, entry.libraryKey)
                if (chosen == null) return@forEach
                // A null resolved record leaves the rating, vote average and last-played time
                // null, but the movie is still listed.
                val resolved = chosen.let { LocalMediaResolver.resolveMedia(it, entry.mediaKey) }
                localRating = resolved?.rating
                localVoteAverage = resolved?.voteAverage
                maxPlayedAt = resolved?.lastPlayedAt?.time
            } else {
                val candidates = lookup.libraryStore.runSuspendOnIo(entry.id)
                if (candidates.isEmpty()) return@forEach

                // Playable files for the episodes, keyed by episode id.
                val ranks = lookup.libraryStore.fetchAllOnIo(candidates = candidates)
                if (ranks.isEmpty()) return@forEach

                // A show never passes a playable file or rating, so its row badge stays null too.
                chosen = null
                localRating = null
                localVoteAverage = null
                maxPlayedAt = null
                // Keep the latest last-played time over all episodes that have a playable file.
                for (ep in candidates) {
                    // Episodes with no playable file, or whose record does not resolve, add
                    // nothing to the last-played time.
                    val pm = ranks[ep.id] ?: continue
                    val resolved = LocalMediaResolver.resolveMedia(pm, ep.mediaKey) ?: continue
                    val ts = resolved.lastPlayedAt.time
                    // The first episode with a resolved record sets the value; later ones replace
                    // it only when strictly later.
                    if (maxPlayedAt == null || ts > maxPlayedAt) {
                        maxPlayedAt = ts
                    }
                }
            }

            val detail = MediaDetailMapper.buildWithDefaults(
                local = entry,
                playable = chosen,
                tmdbRating = localRating,
                voteAverage = localVoteAverage,
            )
            // The credit of this person in the detail supplies the role.
            var localActor: LocalActor? = detail.cast.firstOrNull {
                // Only a match if personName is already in the form CastMatcher.normalizeText returns;
                // otherwise no credit is found and the role stays null.
                CastMatcher.normalizeText(it.name()) == personName
            }
            val db = localActor?.role()
            val localOrigin = lookup.libraryStore.findFolder(entry.folderId)
            // The folder's name labels the source; a missing or blank name falls back to the library label.
            val sourceLabel = localOrigin?.folder?.name?.takeIf { it.isNotBlank() } ?: localLibraryLabel
            val sourceKey = detail.sourceKey()
            val rowMedia = ActorWorkSourceCandidate(
                sourceMediaKey = "melrelio-local",
                sourcePriority = -1,
                source = sourceLabel,
                sourceContainerId = entry.id,
                kind = kind,
                personId = CastMatcher.normalizeText(entry.creditName),
                title = entry.title,
                year = entry.year ?: entry.releaseDate?.take(4)?.toIntOrNull(),
                rating = entry.rating,
                role = db,
                sourceKey = sourceKey,
                rowBadge = if (kind == MediaKind.MOVIE) localVoteAverage else null,
                localPlayedAt = maxPlayedAt,
            )
            // The seed id prefixes the entry id with "local|", and both the row and the match
            // carry the same source key and priority.
            add(ActorMediaEntry(
                rowMedia = rowMedia,
                seedDetail = detail,
                sourceMediaKey = sourceKey,
                match = CrossSourceSeedMatch(
                    seedId = "local|${entry.id}",
                    sourceMediaKey = "melrelio-local",
                    sourceFolderName = sourceLabel,
                    containerTitle = entry.containerTitle,
                    containerImageRes = 2131689475,
                    sourcePriority = -1,
                    detail = detail,
                    folderEntry = entry,
                ),
            ))
        }}
    }
}
