/*
 * Finds alternate sources for the media on a detail screen and turns them into playable choices
 * merged with the primary source's own choices. onMediaChanged restarts all state when the
 * identity key changes and launches a lookup: lookupCrossSources first merges cached matches, then
 * queries the repository. mergeChoices keeps allChoices at one entry per source identifier, and
 * choices holds the entries not from the primary source. startResolving launches fileServerSync,
 * which resolves each choice for one selection key and publishes the result into stateFlow under
 * that key. buildSelection combines those results with the primary choices, sorts them and picks a
 * selected id, using a per-identity source that saveChoice stores in shared preferences; coroutine
 * results are dropped when the identity key or currentKey changed in the meantime.
 */
package app.catalog2

import app.ui.compose.CrossSourceSelectionKey
import app.ui.compose.MetadataRepository
import android.app.Application
import android.content.Context
import app.data.model.MediaItem
import app.data.model.PlayableMedia
import app.data.model.createActor
import app.data.model.VideoResolution
import app.epg.pickOption
import com.melrelio.app.ui.actor.ActorCacheSnapshot
import com.melrelio.app.ui.actor.ActorEntry
import com.melrelio.app.ui.actor.ActorIdentityCache
import com.melrelio.app.ui.actor.ActorIdCodec
import com.melrelio.app.ui.actor.CrossSourceSeedMatch
import com.melrelio.app.ui.actor.MediaSortOrTitleLambda
import com.melrelio.app.ui.actor.ValueComparatorAdapter
import com.melrelio.app.ui.actor.VersionSortItem
import com.melrelio.app.utils.HMLog
import java.text.Collator
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.comparisons.compareBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CrossSourceManager(
    internal val application: Application,
    private val scope: CoroutineScope
) {

    companion object {
        private const val TAG = "CrossSourcePlayback"

        private const val SELECTED_SOURCE_PREF_NAME = "detail_cross_source_pref_v1"

        /**
         * Held in the companion object, so one loader is shared by every instance.
         */
        private val helper = MediaItemLoader()
    }

    private val sourceLoader = MetadataRepository(application)

    /**
     * Maps each selection key to its resolved cross-source choices; entries for earlier keys stay
     * until reset clears the map.
     */
    private val state = MutableStateFlow<Map<CrossSourceSelectionKey, List<DetailPlayableChoice>>>(emptyMap())

    val stateFlow = state.asStateFlow()

    /**
     * The subset of allChoices whose source differs from the primary one; startResolving resolves
     * this list.
     */
    private var choices: List<CrossSourceSeedMatch> = emptyList()
    private var currentIdentity: ActorEntry? = null
    var config: PrimarySourceMeta? = null
    private var currentMedia: MediaItem? = null
    private var currentKey: CrossSourceSelectionKey? = null

    /**
     * Every known match, primary included, at most one per sourceIdentifier, sorted by sourceOrder
     * and then sourceName.
     */
    private var allChoices: List<CrossSourceSeedMatch> = emptyList()
    /**
     * True only after a lookup whose repository call returned normally; applyCachedChoices passes
     * it as the cache completeness flag.
     */
    private var finished: Boolean = false

    /**
     * Keyed as sourceIdentifier plus "|S" plus season, e.g. "abc|S2", and shared by all episode
     * lookups of that season.
     */
    private val seasonCache = ConcurrentHashMap<String, ResolvedSeasonData>()
    /**
     * Uses the same key format as seasonCache and marks seasons that threw or returned null.
     */
    private val failedKeys = ConcurrentHashMap.newKeySet<String>()

    private var lookupJob: Job? = null
    private var refreshJob: Job? = null

    /**
     * Cancels both jobs and clears all per-media state, including both season caches and the
     * published map.
     */
    fun reset() {
        lookupJob?.cancel()
        lookupJob = null
        refreshJob?.cancel()
        refreshJob = null
        currentIdentity = null
        config = null
        currentMedia = null
        currentKey = null
        choices = emptyList()
        allChoices = emptyList()
        finished = false
        seasonCache.clear()
        failedKeys.clear()
        state.value = emptyMap()
    }

    fun onMediaChanged(
        media: MediaItem,
        plan: CrossSourceSelectionKey?,
        identity: ActorEntry?
    ) {
        currentMedia = media
        // An identity built from the media itself takes precedence; the passed identity is only a
        // fallback.
        val newIdentity = ActorIdCodec.buildIdentity(media) ?: identity
        // Any change of key, including to or from null, restarts everything; reset also clears
        // currentMedia, so it is set again below.
        if (newIdentity?.key != currentIdentity?.key) {
            reset()
            currentMedia = media
            currentIdentity = newIdentity
            currentKey = plan
            if (newIdentity != null) {
                // With a null identity nothing is looked up and choices stays empty.
                lookupJob = scope.launchLoadSourceCoroutine(media, newIdentity)
            }
            return
        }

        // Same key but different details: the titles of both are combined and the existing
        // year is kept unless it is null.
        newIdentity?.let { updated ->
            currentIdentity?.let { existing ->
                if (updated != existing) {
                    // Same identity key: combine the titles known by both identities
                    currentIdentity = createActor(
                        existing.kind,
                        existing.id,
                        existing.titles + updated.titles,
                        existing.year ?: updated.year
                    ) ?: existing
                }
            }
        }

        // Rebuilds the primary source's entry from the latest media so allChoices tracks it.
        config?.let { source ->
            mergeChoices(listOf(source.toActorItem(media)))
        }

        // Resolution restarts only when the selection key differs; startResolving returns at once
        // while choices is empty.
        if (plan != currentKey) {
            currentKey = plan
            plan?.let { startResolving(it, media.isTvSeries) }
        }
    }

    fun buildSelection(
        primaryChoices: List<DetailPlayableChoice>,
        primaryFallbackFiles: List<PlayableMedia>,
        plan: CrossSourceSelectionKey?,
        requestedId: String?
    ): MergedDetailChoices {
        val liveChoices = plan?.let { state.value[it] }.orEmpty()
        val sourceName = config

        // Without live results for this plan or without config, only the primary choices are
        // returned, flagged as not merged.
        if (liveChoices.isEmpty() || sourceName == null) {
            val primaryIdx = sourceName?.sourceIdentifier
            val mappedChoices = primaryChoices.map { it.id to it.sourceIdentifier }
            val targetId = pickOption(requestedId, null, primaryIdx, mappedChoices)
            return MergedDetailChoices(primaryChoices, false, targetId)
        }

        val sourceType = sourceName.sourceType
        // Primary choices take the source fields from config, and resourceOrder becomes their
        // original position in the list.
        val primary = primaryChoices.mapIndexed { idx, choice ->
            choice.copy(
                fileIndex = choice.fileIndex,
                sourceIdentifier = sourceName.sourceIdentifier,
                sourceName = sourceName.sourceName,
                sourceType = sourceType,
                sourceIconRes = sourceName.sourceIconRes,
                sourceOrder = sourceName.sourceOrder,
                resourceOrder = idx
            )
        }.ifEmpty {
            // With no primary choices but some fallback files, a single ORIGIN choice is built
            // from the first file, with id "primary|0|" plus the resolution id.
            primaryFallbackFiles.takeIf { it.isNotEmpty() }?.let {
                listOf(
                    DetailPlayableChoice(
                        id = "primary|0|${VideoResolution.ORIGIN.resolutionId}",
                        fileIndex = 0,
                        resolution = VideoResolution.ORIGIN,
                        title = VideoResolution.ORIGIN.localizedName(application),
                        mediaInfo = null,
                        audioTrack = null,
                        sourceIdentifier = sourceName.sourceIdentifier,
                        sourceName = sourceName.sourceName,
                        sourceType = sourceType,
                        sourceIconRes = sourceName.sourceIconRes,
                        sourceOrder = sourceName.sourceOrder,
                        qualityRank = MediaItemLoader.resolutionRank(VideoResolution.ORIGIN, null),
                        resourceOrder = 0,
                        fileName = it.first().url,
                        fileSize = it.first().size2,
                        isExternal = false,
                        externalPlayback = null
                    )
                )
            }.orEmpty()
        }

        // The first choice for an id wins
        val choicesById = LinkedHashMap<String, DetailPlayableChoice>()
        (primary + liveChoices).forEach { choicesById.putIfAbsent(it.id, it) }

        val versions = choicesById.values.map {
            VersionSortItem(it.id, it.sourceIdentifier, it.sourceOrder, it.sourceName, it.qualityRank, it.resourceOrder)
        }
        // PRIMARY strength treats letters that differ only in case or accent as equal when the
        // comparator compares text.
        val collator = Collator.getInstance(Locale.getDefault())
        collator.strength = Collator.PRIMARY
        val versionComparator = MediaSortOrTitleLambda(0, collator)
        // Sorted items are mapped back to their choices by id; every id came from choicesById, so
        // none is dropped.
        val finalList = versions.sortedWith(ValueComparatorAdapter(versionComparator))
            .map { it.id }
            .mapNotNull { choicesById[it] }

        // Reads the source stored for this identity by saveChoice; a blank value counts as absent.
        val storedId = currentIdentity
            ?.let { id ->
                application.applicationContext
                    .getSharedPreferences(SELECTED_SOURCE_PREF_NAME, Context.MODE_PRIVATE)
                    .getString(id.key, null)
            }
            ?.takeIf { it.isNotBlank() }

        // pickOption weighs the requested id, the stored source and the primary source against the
        // (id, source) pairs of the merged list.
        val selected = pickOption(
            requestedId,
            storedId,
            sourceName.sourceIdentifier,
            finalList.map { it.id to it.sourceIdentifier }
        )
        return MergedDetailChoices(finalList, true, selected)
    }

    /**
     * Does nothing without an identity or when the source identifier is blank; the value is stored
     * under the identity key.
     */
    fun saveChoice(choice: DetailPlayableChoice) {
        val id = currentIdentity ?: return
        val sourceIdentifier = choice.sourceIdentifier.takeIf { it.isNotBlank() } ?: return
        application.applicationContext
            .getSharedPreferences(SELECTED_SOURCE_PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(id.key, sourceIdentifier)
            .apply()
    }

    private fun CoroutineScope.launchLoadSourceCoroutine(
        media: MediaItem,
        identity: ActorEntry
    ): Job =
        launch {
            lookupCrossSources(identity, media.sourceIdentifier)
        }

    private suspend fun lookupCrossSources(
        identity: ActorEntry,
        primarySource: String
    ) {
        // Expired entries are removed first so a stale snapshot is never merged.
        ActorIdentityCache.evictExpired()
        val cached = ActorIdentityCache.cache[identity.key]?.let {
            ActorCacheSnapshot(it.savedAt, it.matches, it.isComplete)
        }
        // Cached matches are merged and resolved at once, before the repository lookup finishes.
        cached?.let {
            mergeChoices(it.matches)
            val cachedChoices = allChoices.filter { choice ->
                choice.sourceIdentifier != primarySource
            }
            if (cachedChoices.isNotEmpty()) {
                choices = cachedChoices
                currentKey?.let { key -> startResolving(key, false) }
            }
            // A complete cache entry needs no new lookup
            if (it.isComplete) {
                finished = true
                return
            }
        }

        // complete stays true only if findMatches returns normally; on failure found is empty, so
        // the merge is a no-op and finished becomes false. Cancellation is rethrown so reset can
        // stop the job.
        var complete = true
        val found = try {
            sourceLoader.findMatches(identity, primarySource)
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Exception) {
            HMLog.w(TAG, "Cross-source lookup failed identity=${identity.key}: ${cause.message}")
            complete = false
            emptyList()
        }

        // Discards the results if the media identity changed while the lookup ran.
        if (currentIdentity?.key != identity.key) return

        finished = complete
        mergeChoices(found)

        val filtered = allChoices.filter {
            it.sourceIdentifier != primarySource
        }
        // Compares in order by source identifier and media key, so the same sources with one
        // different media still count as changed.
        val hasChanged = choices.size != filtered.size ||
            choices.zip(filtered).any { (before, after) ->
                before.sourceIdentifier != after.sourceIdentifier ||
                    ActorIdCodec.mediaKey(before.media) != ActorIdCodec.mediaKey(after.media)
            }

        choices = filtered
        // Only a successful lookup with at least one match is cached as complete, which lets the
        // next lookup for this identity stop after the cache.
        if (complete && allChoices.isNotEmpty()) {
            ActorIdentityCache.cacheMatches(
                identity = currentIdentity ?: identity,
                matches = allChoices,
                complete = true
            )
        }

        val key = currentKey
        // Resolves again when the list changed, or when nothing is published for the key yet but
        // choices exist.
        if (key != null && (hasChanged || (state.value[key] == null && choices.isNotEmpty()))) {
            startResolving(key, false)
        }
    }

    /**
     * An incoming match replaces the entry for the same source, except that an old entry whose
     * media yields an identity is kept over an incoming one whose media yields none.
     */
    fun mergeChoices(incoming: List<CrossSourceSeedMatch>) {
        if (incoming.isEmpty()) return

        val merged = linkedMapOf<String, CrossSourceSeedMatch>()
        allChoices.forEach { merged[it.sourceIdentifier] = it }

        incoming.forEach { item ->
            val old = merged[item.sourceIdentifier]
            // Keep an entry with a known identity over one without
            if (old != null && ActorIdCodec.buildIdentity(old.media) != null && ActorIdCodec.buildIdentity(item.media) == null) {
                return@forEach
            }
            merged[item.sourceIdentifier] = item
        }

        allChoices = merged.values.sortedWith(
            compareBy<CrossSourceSeedMatch>(
                { it.sourceOrder },
                { it.sourceName }
            )
        )
    }

    /**
     * Needs an identity; merges the current primary entry, then caches allChoices with finished as
     * the completeness flag.
     */
    fun applyCachedChoices() {
        val identity = currentIdentity ?: return
        val source = config
        val current = currentMedia

        if (source != null && current != null) {
            mergeChoices(listOf(source.toActorItem(current)))
        }

        if (allChoices.isNotEmpty()) {
            ActorIdentityCache.cacheMatches(identity, allChoices, finished)
        }
    }

    fun startResolving(
        key: CrossSourceSelectionKey,
        fromPlayback: Boolean
    ) {
        if (choices.isEmpty()) return

        // Cancelling the previous run lets only the latest one publish; choices is captured so
        // later reassignment does not affect this run.
        refreshJob?.cancel()
        val snapshot = choices
        refreshJob = scope.launch {
            fileServerSync(snapshot, key)
        }
    }

    private suspend fun fileServerSync(
        snapshot: List<CrossSourceSeedMatch>,
        key: CrossSourceSelectionKey
    ) {
        // Sources are resolved one after another, in snapshot order.
        val resolved = buildList {
            snapshot.forEach { choice ->
                // The playback plan changed while resolving
                if (currentKey != key) return@fileServerSync
                val loaded = try {
                    findVariant(choice, key)
                } catch (cause: CancellationException) {
                    throw cause
                } catch (cause: Exception) {
                    HMLog.w(
                        TAG,
                        "Cross-source match skipped source=${choice.sourceName}: ${cause.message}"
                    )
                    null
                }
                // A failed or empty source is skipped while the remaining sources are still
                // resolved.
                if (loaded == null) return@forEach

                // Series take the files of the resolved episode; other media take their own
                // playable files.
                val files = if (loaded.media.isSeries()) {
                    loaded.episode?.playableFiles().orEmpty()
                } else {
                    loaded.media.playableFiles()
                }
                if (files.isNotEmpty()) {
                    // The string "ext|" plus the choice id is passed to loadMediaItems together
                    // with the source fields of the choice.
                    addAll(
                        helper.loadMediaItems(
                            application,
                            files,
                            "ext|${choice.id}",
                            choice.sourceIdentifier,
                            choice.sourceName,
                            choice.sourceType,
                            choice.sourceIconRes,
                            choice.sourceOrder,
                            true,
                            loaded
                        )
                    )
                }
            }
        }

        // Checked again before publishing; update replaces only this key's entry and keeps entries
        // for other keys.
        if (currentKey != key) return
        state.update { old ->
            old + (key to resolved)
        }
    }

    private suspend fun findVariant(
        choice: CrossSourceSeedMatch,
        key: CrossSourceSelectionKey
    ): MediaVariant? {
        // Without both a season and an episode number, the whole item is resolved directly, with
        // no caching.
        val season = key.seasonNumber
        val episode = key.episodeNumber
        if (season == null || episode == null) {
            return sourceLoader.resolveActor(choice)
        }

        val entryKey = "${choice.sourceIdentifier}|S$season"
        // Seasons that failed to load are not requested again
        if (failedKeys.contains(entryKey)) return null

        // A season is loaded at most once per source; later episodes of it are read from
        // seasonCache.
        val seasonData = seasonCache[entryKey] ?: run {
            val loaded = try {
                sourceLoader.resolveEpisode(choice, season)
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Exception) {
                HMLog.w(TAG, "Cross-source season load failed source=${choice.sourceName} S$season: ${cause.message}")
                failedKeys.add(entryKey)
                return null
            }
            if (loaded == null) {
                failedKeys.add(entryKey)
                return null
            }
            seasonCache[entryKey] = loaded
            loaded
        }

        // The episode lookup runs on the cached season data and may return null.
        return seasonData.findEpisode(episode)
    }
}
