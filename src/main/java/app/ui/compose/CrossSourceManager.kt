package app.ui.compose

import android.app.Application
import android.content.Context
import app.logging.MediaIds
import app.media.PlaybackRecord
import app.media.PlaybackSource
import app.media.VideoResolution
import app.model.MediaSourceUtils
import app.plex.CreditsRepository
import com.melrelio.app.ui.actor.ActorFunctionComparator
import com.melrelio.app.ui.actor.ActorMatchCache
import com.melrelio.app.ui.actor.CrossSourceSeedMatch
import com.melrelio.app.ui.actor.PlaybackWorkIdentity
import com.melrelio.app.ui.actor.SeedBatch
import com.melrelio.app.ui.actor.VersionSortItem
import com.melrelio.app.ui.actor.VersionSortItemComparator
import app.epg.pickOption
import com.melrelio.app.utils.HMLog
import java.text.Collator
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds cross-source playback state for one work identity at a time. updateSelection switches
 * identity and season, refreshIdentity merges matches, resolveSeasonAsync and loadSeasonMatches
 * turn pending matches into per-season choices, and buildChoiceResult merges those with the
 * primary choices.
 */
class CrossSourceManager(
    val application: Application,
    private val scope: CoroutineScope
) {
    private companion object {
        /**
         * Lives in the companion object, so every instance shares it; here it only builds credit
         * items for each resolved match.
         */
        val loader = CreditsRepository()
    }

    private val repository = MetadataRepository(application)

    // ── State ──
    private val choicesBySeason = MutableStateFlow<Map<CrossSourceSelectionKey, List<DetailPlayableChoice>>>(emptyMap())
    /**
     * Holds one entry per season/episode key, listing the external choices resolved for that key;
     * reset empties the whole map.
     */
    val choices: StateFlow<Map<CrossSourceSelectionKey, List<DetailPlayableChoice>>> = choicesBySeason.asStateFlow()

    /**
     * refreshIdentity compares this key with its own identity after the lookup, so a result that
     * arrives after a switch to another work is dropped.
     */
    private var currentIdentity: PlaybackWorkIdentity? = null
    internal var currentSource: PrimarySourceMeta? = null
    private var currentMedia: PlaybackRecord? = null
    var currentSeason: CrossSourceSelectionKey? = null
    /**
     * Set from the seed batch or from whether the lookup succeeded, and passed to
     * ActorMatchCache.cacheMatches by persistIdentity.
     */
    private var isComplete = false
    /**
     * Holds the merged matches minus the primary source id given to refreshIdentity;
     * resolveSeasonAsync does nothing while this is empty.
     */
    var pendingChoices: List<CrossSourceSeedMatch> = emptyList()
        private set
    /**
     * mergeChoices keeps at most one entry per sourceIdentifier here, sorted by sourceOrder and
     * then sourceName.
     */
    private var mergedChoices: List<CrossSourceSeedMatch> = emptyList()
    private var mainJob: Job? = null
    private var fetchJob: Job? = null

    /**
     * Keyed as "sourceIdentifier|S<season>", for example "abc|S2", so each source's season list is
     * fetched once until reset.
     */
    private val lookupCache = ConcurrentHashMap<String, ResolvedSeasonData>()
    /**
     * Holds keys whose season fetch threw or returned null; they are not retried until reset, so
     * the source stays hidden for that season.
     */
    private val missingKeys = ConcurrentHashMap.newKeySet<String>()

    /**
     * Resolves the matches in order and publishes the whole list once at the end. It returns
     * without publishing as soon as currentSeason moves to another key, so a stale season never
     * writes into the map.
     */
    suspend fun loadSeasonMatches(list: List<CrossSourceSeedMatch>, key: CrossSourceSelectionKey) {
        val items = mutableListOf<DetailPlayableChoice>()
        for (match in list) {
            // Checked before each suspending resolve because the season may change while earlier
            // matches are still loading.
            if (currentSeason != key) return

            // A match that cannot be resolved is skipped; it does not fail the season.
            val resolved = resolveEntry(match, key.seasonNumber, key.episodeNumber) ?: continue
            val source = resolved.episode?.tags ?: emptyList()

            // Active media uses the episode tags and other media uses its chapters; a match with
            // neither is left out.
            val tags = if (resolved.media.isActive) source else resolved.media.chapters
            if (tags.isEmpty()) continue

            // The "ext|" prefix keeps external ids apart from primary ids such as "primary|0|..."
            // when buildChoiceResult dedupes by id.
            val id = "ext|${match.id}"
            items += loader.buildCreditItems(
                application,
                PlayableMediaSource.of(tags),
                id,
                match.sourceIdentifier,
                match.sourceName,
                match.sourceType,
                match.sourceIconRes,
                match.sourceOrder,
                true,
                resolved
            )
        }
        // Checked again because the last resolve may have suspended across a season change.
        if (currentSeason != key) return
        // Compare-and-set loop: if another coroutine replaced the map between the read and the
        // write, the read is repeated so that update is not lost. The entry for this key replaces
        // any earlier one.
        while (true) {
            val current = choicesBySeason.value
            if (choicesBySeason.compareAndSet(current, current + (key to items))) return
        }
    }

    /**
     * Without both a season and an episode number, the match is resolved directly; otherwise it
     * goes through the per-season cache. Every failure except cancellation is logged and becomes
     * null.
     */
    private suspend fun resolveEntry(
        match: CrossSourceSeedMatch,
        seasonNumber: Int?,
        episodeNumber: Int?
    ): CatalogResolvedPlayback? {
        if (seasonNumber == null || episodeNumber == null) {
            return try {
                repository.resolveMatch(match)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                HMLog.w("CrossSourcePlayback", "Cross-source match skipped source=${match.sourceName}: ${e.message}")
                null
            }
        }

        val cacheKey = "${match.sourceIdentifier}|S$seasonNumber"
        // A season that already failed for this source returns null without calling the repository
        // again.
        if (cacheKey in missingKeys) return null

        // Two concurrent misses can both fetch; the later write replaces the earlier one.
        val seasonData = lookupCache[cacheKey] ?: run {
            val fetched = try {
                repository.searchEpisodes(match, seasonNumber)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                HMLog.w("CrossSourcePlayback", "Cross-source season load failed source=${match.sourceName} S$seasonNumber: ${e.message}")
                missingKeys.add(cacheKey)
                // This returns from resolveEntry itself, so nothing is stored in lookupCache.
                return null
            }
            if (fetched == null) {
                missingKeys.add(cacheKey)
                return null
            }
            lookupCache[cacheKey] = fetched
            fetched
        }

        return try {
            seasonData.resolveEpisode(episodeNumber)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.w("CrossSourcePlayback", "Cross-source match skipped source=${match.sourceName}: ${e.message}")
            null
        }
    }

    /**
     * Shows cached seed matches first, then runs the full lookup unless the seed was complete.
     * sourceId is the primary source, which is kept out of the pending matches.
     */
    suspend fun refreshIdentity(identity: PlaybackWorkIdentity, sourceId: String) {
        ActorMatchCache.evictExpired()
        val seed = ActorMatchCache.cache[identity.key]?.let { SeedBatch(it.identity, it.matches, it.isComplete) }
        if (seed != null) {
            mergeChoices(seed.matches.filterIsInstance<CrossSourceSeedMatch>())
            val unresolved = mergedChoices.filter { it.sourceIdentifier != sourceId }
            if (unresolved.isNotEmpty()) {
                pendingChoices = unresolved
                currentSeason?.let { resolveSeasonAsync(it, false) }
            }
            if (seed.isComplete) {
                isComplete = true
                return
            }
        }

        val matches = try {
            // supervisorScope stops a failing child from cancelling the caller. Any
            // non-cancellation exception becomes null, which marks the lookup incomplete.
            supervisorScope { SeasonLoadingLambda(repository, identity, sourceId)(this) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.w("CrossSourcePlayback", "Cross-source lookup failed identity=${identity.key}: ${e.message}")
            null
        }
        // Drops the result if updateSelection moved to another work during the lookup.
        if (currentIdentity?.key != identity.key) return
        isComplete = matches != null
        val resolved = matches.orEmpty()
        mergeChoices(resolved)
        val pending = mergedChoices.filter { it.sourceIdentifier != sourceId }
        // Counts as changed when the sizes differ or any pair at the same position differs in
        // source or media key. For example, [A,B] against [A,C] is changed.
        val changed = pendingChoices.size != pending.size || pendingChoices.zip(pending).any { (old, new) ->
            old.sourceIdentifier != new.sourceIdentifier ||
                MediaIds.getMediaKey(old.media) != MediaIds.getMediaKey(new.media)
        }
        pendingChoices = pending
        // Only a successful lookup that found matches is cached, and it is flagged complete.
        if (matches != null && mergedChoices.isNotEmpty()) {
            ActorMatchCache.cacheMatches(currentIdentity ?: identity, mergedChoices, true)
        }
        // Re-resolves the current season when the pending matches changed, or when that season has
        // no entry yet but there are matches to resolve.
        currentSeason?.let { if (changed || (choicesBySeason.value[it] == null && pendingChoices.isNotEmpty())) resolveSeasonAsync(it, false) }
    }

    /**
     * Without external choices or a primary source meta, the primary choices come back unchanged
     * with the merged flag false.
     */
    fun buildChoiceResult(
        primaryChoices: List<DetailPlayableChoice>,
        primaryFallbackFiles: List<PlaybackSource>,
        key: CrossSourceSelectionKey?,
        selectedId: String?
    ): MergedDetailChoices {
        val ext = key?.let { choicesBySeason.value[it] }.orEmpty()
        val parent = currentSource
        if (ext.isNotEmpty() && parent != null) {
            val type = parent.sourceType
            // Primary choices get the primary source fields and their list index as resourceOrder
            // so that they sort among the external ones.
            val primary = primaryChoices.takeIf { it.isNotEmpty() }?.mapIndexed { i, item ->
                item.copy(
                    sourceIdentifier = parent.sourceIdentifier,
                    sourceName = parent.sourceName,
                    sourceType = type,
                    sourceIconRes = parent.sourceIconRes,
                    sourceOrder = parent.sourceOrder,
                    resourceOrder = i
                )
            }
                ?: primaryFallbackFiles.firstOrNull()?.let { file ->
                    val resolution = VideoResolution.ORIGIN
                    // With no primary choices, one origin-resolution choice is built from the
                    // first fallback file; with no fallback file, primary is empty.
                    listOf(
                        DetailPlayableChoice(
                            id = "primary|0|${resolution.resolutionId}",
                            fileIndex = 0,
                            resolution = resolution,
                            title = resolution.getLocalizedName(application),
                            mediaInfo = null,
                            sourceIdentifier = parent.sourceIdentifier,
                            sourceName = parent.sourceName,
                            sourceType = type,
                            sourceIconRes = parent.sourceIconRes,
                            sourceOrder = parent.sourceOrder,
                            qualityRank = CreditsRepository.resolutionRank(resolution, null),
                            resourceOrder = 0,
                            fileName = file.path,
                            fileSize = file.size
                        )
                    )
                }.orEmpty()
            // The insertion-ordered map keeps the first choice for each id, so a primary choice
            // wins over an external one with the same id.
            val seen = linkedMapOf<String, DetailPlayableChoice>()
            for (choice in primary + ext) {
                seen.putIfAbsent(choice.id, choice)
            }

            val versions = seen.values.map {
                VersionSortItem(
                    id = it.id,
                    sourceIdentifier = it.sourceIdentifier,
                    sourceOrder = it.sourceOrder,
                    sourceName = it.sourceName,
                    qualityRank = it.qualityRank,
                    resourceOrder = it.resourceOrder
                )
            }
            // Sorts lightweight VersionSortItems and maps them back by id. A collator at primary
            // strength ignores case and accent differences when it compares names.
            val ordered = versions.sortedWith(
                ActorFunctionComparator(
                    VersionSortItemComparator(
                        Collator.getInstance(Locale.getDefault()).apply {
                            strength = Collator.PRIMARY
                        }
                    )
                )
            ).map { it.id }.mapNotNull(seen::get)
            // rememberSource stores this value per identity key; a blank stored value is treated
            // as missing.
            val preferred = currentIdentity
                ?.let {
                    application.applicationContext
                        .getSharedPreferences("detail_cross_source_pref_v1", Context.MODE_PRIVATE)
                        .getString(it.key, null)
                }
                ?.takeUnless(String::isBlank)
            val selected = pickOption(
                selectedId,
                preferred,
                parent.sourceIdentifier,
                ordered.map { it.id to it.sourceIdentifier }
            )
            return MergedDetailChoices(ordered, true, selected)
        }
        return MergedDetailChoices(
            primaryChoices,
            false,
            pickOption(selectedId, null, parent?.sourceIdentifier, primaryChoices.map { it.id to it.sourceIdentifier }),
        )
    }

    /**
     * Merges by sourceIdentifier, and a new match replaces the old one for the same source. The
     * one exception: if the old media yields a media request and the new one does not, the old
     * match is kept. Empty input leaves the list as it is.
     */
    fun mergeChoices(matches: List<CrossSourceSeedMatch>) {
        if (matches.isEmpty()) return

        val existing = linkedMapOf<String, CrossSourceSeedMatch>()
        for (match in mergedChoices) {
            existing[match.sourceIdentifier] = match
        }

        for (match in matches) {
            val oldMatch = existing[match.sourceIdentifier]
            if (oldMatch != null) {
                val shouldSkip = MediaIds.toMediaRequest(oldMatch.media) != null &&
                        MediaIds.toMediaRequest(match.media) == null
                if (shouldSkip) continue
            }
            existing[match.sourceIdentifier] = match
        }

        // sortedWith is stable, so matches with the same order and name keep their merge order.
        val compareByCacheSortKey = compareBy<CrossSourceSeedMatch> { match ->
            match.sourceOrder
        }.thenBy { match ->
            match.sourceName
        }
        val sorted = existing.values.sortedWith(compareByCacheSortKey)

        mergedChoices = sorted
    }

    /**
     * Writes the preference that buildChoiceResult reads, asynchronously through apply. Nothing is
     * written without an identity or with a blank source id.
     */
    fun rememberSource(choice: DetailPlayableChoice) {
        val key = currentIdentity ?: return
        val sourceId = choice.sourceIdentifier
        if (sourceId.isBlank()) return

        application.applicationContext
            .getSharedPreferences("detail_cross_source_pref_v1", Context.MODE_PRIVATE)
            .edit()
            .putString(key.key, sourceId)
            .apply()
    }

    /**
     * Both jobs are cancelled before the state is cleared, so a load that is still running cannot
     * publish into the fresh state.
     */
    fun reset() {
        mainJob?.cancel()
        mainJob = null

        fetchJob?.cancel()
        fetchJob = null

        currentIdentity = null
        currentSource = null
        currentMedia = null
        currentSeason = null
        pendingChoices = emptyList()
        mergedChoices = emptyList()
        isComplete = false

        lookupCache.clear()
        missingKeys.clear()

        choicesBySeason.value = emptyMap()
    }

    /**
     * A new call cancels the previous fetch, so only one runs at a time. The snapshot keeps later
     * changes to pendingChoices out of this run.
     */
    fun resolveSeasonAsync(season: CrossSourceSelectionKey, waitForMetadata: Boolean) {
        if (pendingChoices.isEmpty()) return
        fetchJob?.cancel()
        val snapshot = pendingChoices
        fetchJob = scope.launch {
            DelayedUpdateCoroutine(waitForMetadata, this@CrossSourceManager, season, snapshot).run()
        }
    }

    /**
     * Adds the current primary media as a match before caching, so the cache entry includes the
     * primary source.
     */
    fun persistIdentity() {
        val key = currentIdentity ?: return
        val source = currentSource
        val activeMedia = currentMedia
        if (source != null && activeMedia != null) {
            mergeChoices(listOf(source.toMediaItem(activeMedia)))
        }
        if (mergedChoices.isNotEmpty()) {
            ActorMatchCache.cacheMatches(key, mergedChoices, isComplete)
        }
    }

    /**
     * Takes the identity from the media when it yields one, or else from the argument. A different
     * key resets everything and starts a new load; the same key updates the identity and season in
     * place.
     */
    fun updateSelection(media: PlaybackRecord, season: CrossSourceSelectionKey?, identity: PlaybackWorkIdentity?) {
        currentMedia = media

        val nextIdentity = MediaIds.toMediaRequest(media) ?: identity

        if (nextIdentity?.key != currentIdentity?.key) {
            reset()
            // Set again because reset cleared it.
            currentMedia = media
            currentIdentity = nextIdentity
            currentSeason = season
            if (nextIdentity != null) {
                mainJob = scope.launch { loadSource(media, nextIdentity) }
            }
            return
        }

        val existing = currentIdentity
        // Same key but different data: the titles are combined, and the existing release year is
        // kept unless it is null. If createProfile returns null, the existing identity stays.
        if (nextIdentity != null && existing != null && nextIdentity != existing) {
            currentIdentity = MediaSourceUtils.createProfile(
                kind = existing.kind,
                tmdbId = existing.tmdbId,
                titles = existing.titles + nextIdentity.titles,
                releaseYear = existing.releaseYear ?: nextIdentity.releaseYear
            ) ?: existing
        }
        // Refreshes the primary source's entry in the merged list with the current media.
        currentSource?.let { source -> mergeChoices(listOf(source.toMediaItem(media))) }
        if (season != currentSeason) {
            currentSeason = season
            // The wait-for-metadata flag follows whether the media is active.
            season?.let { resolveSeasonAsync(it, media.isActive) }
        }
    }
}
