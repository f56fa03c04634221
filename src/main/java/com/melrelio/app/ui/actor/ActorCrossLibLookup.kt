/*
 * Checks whether a person on other media servers is the same actor, and collects their movies and
 * series as ActorResolvedWorkMatch rows that each carry a playable CrossSourceSeedMatch.
 * EmbyClient sources go through personSearch, which gives either one exact person ID whose items
 * are fetched directly or a list of unverified candidates. PlexResource sources go through a name
 * search that always yields candidates. Any candidate is accepted only when one of its works
 * produces a work key that is also in the reference set, as checked by CastMatcher.hasSharedWork.
 * Network steps run under 6000 ms timeouts, cancellation is rethrown, and other failures are
 * logged and become an empty list.
 */
package com.melrelio.app.ui.actor

import android.app.Application
import com.melrelio.app.data.model.MediaFolder
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import app.data.model.MediaSourceService
import app.emby.ExactPersonMatch
import app.emby.personSearch
import app.emby.UnverifiedCandidates
import app.emby.EmbyItem
import app.emby.EmbyMediaWrapper
import app.emby.EmbyClient
import com.melrelio.app.service.MediaSourceType
import app.library.scan.LibraryScanRepository
import app.model.PlayerSource
import app.plex.PlexApiClient
import app.plex.PlexMedia
import app.plex.PlexMediaWrapper
import app.plex.PlexResource
import app.plex.searchActors
import java.time.Instant
import java.time.OffsetDateTime
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeout

/**
 * 在其它媒体源中核对「是不是同一个演职人员」并拉取作品。Emby/Jellyfin/飞牛 端先解析人物 ID 再拉作品，
 * 多个候选时只取前 3 个并与参考作品做交叉校验；Plex 端按名字搜索，对前 3 个候选做同样的交叉校验，
 * 取第一个交叉匹配的候选，不交叉就当没找到。
 */
class ActorCrossLibLookup(app: Application) {
    internal val app: Application = app
    internal val settingsStore = MediaSourceService.getInstance(app)
    internal val libraryStore = LibraryScanRepository.getInstance(app)
    /**
     * PlexApiClient singleton used for every Plex call in this class: actor search, per-path
     * metadata and actor credits.
     */
    private val cacheStore = PlexApiClient.getInstance(app)

    /**
     * 在单个 Emby/Jellyfin/飞牛 会话中按 [personId] 拉作品，映射成 [ActorResolvedWorkMatch]；
     * 普通异常时返回空列表。
     */
    suspend fun queryPersonSources(
        client: EmbyClient,
        personId: String,
        personName: String,
    ): List<ActorResolvedWorkMatch> {
        // The lowercase tag feeds both sourceType and the icon choice below; every server type
        // other than the two named ones is tagged "emby".
        val type = when (client.serverType) {
            MediaSourceType.JELLYFIN -> "jellyfin"
            MediaSourceType.FEINIU -> "feiniu"
            else -> "emby"
        }
        return try {
            // 6 秒超时；取消（含超时）继续向上抛出，其它异常返回空列表。
            withTimeout(6_000) { client.fetchPersonItems(personId) }.mapEmbyItems(
                client = client,
                sourceIdentifier = "emby-runtime|${client.host}:${client.port}",
                sourceName = client.serverType.name,
                sourceType = type,
                sourceIconRes = when (type) {
                    "jellyfin" -> R.drawable.ic_source_jf
                    "feiniu" -> R.drawable.ic_source_fn
                    "emby" -> R.drawable.ic_source_emby
                    "plex" -> R.drawable.ic_source_plex
                    else -> R.drawable.ic_device_tv
                },
                sourceOrder = 10,
                personId = personId,
                personName = personName,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            emptyList()
        }
    }

    /**
     * 在配置的 Emby 类源中解析人物并拉作品：唯一命中直接拉取；多个候选时只取前 3 个，
     * 作品需与 [ids] 交叉匹配；没有参考 ID 或不可达时返回空。
     */
    internal suspend fun findCrossLibPerson(
        folder: MediaFolder,
        source: PlayerSource,
        index: Int,
        tmdbPersonId: String,
        queries: List<String>,
        ids: Set<String>,
    ): List<ActorResolvedWorkMatch> {
        // Same identifier format as fetchEmbyItems, so log lines here and the rows it returns name
        // the source the same way.
        val sourceIdentifier = "emby|${source.id}"
        val client = EmbyClient(source)
        return try {
            // Only the search is under this timeout; each later fetchEmbyItems call has its own
            // 6000 ms limit, so the ambiguous path can take up to three more timeouts in sequence.
            when (val result = withTimeout(6_000) { client.personSearch(tmdbPersonId, queries) }) {
                is ExactPersonMatch -> fetchEmbyItems(
                    client = client,
                    folder = folder,
                    source = source,
                    index = index,
                    personId = result.personId,
                    personName = queries.firstOrNull().orEmpty(),
                )
                is UnverifiedCandidates -> {
                    // Without reference work keys an ambiguous candidate cannot be told apart from
                    // a namesake, so none is fetched.
                    if (ids.isEmpty()) {
                        HMLog.d(
                            "ActorDetail",
                            "ActorCrossLibLookup skipped sourceId=$sourceIdentifier sourceName=${folder.name} sourceType=${source.type} reason=ambiguous_no_reference tmdbPersonId=$tmdbPersonId",
                        )
                        emptyList<ActorResolvedWorkMatch>()
                    } else {
                        var verified: List<ActorResolvedWorkMatch>? = null
                        // Candidates are tried in the order personSearch returned them, and any
                        // after the third are never checked even if they would match.
                        for (candidate in result.personIds.take(3)) {
                            val items = fetchEmbyItems(
                                client = client,
                                folder = folder,
                                source = source,
                                index = index,
                                personId = candidate,
                                personName = queries.firstOrNull().orEmpty(),
                            )
                            // A work only counts when its kind and TMDB lookup key form a key;
                            // works without one are dropped, so a candidate whose items all lack
                            // keys can never verify.
                            val itemIds = items.mapNotNull { it.candidate.personKey() }.toSet()
                            // Example: if the first candidate's keys are {a} and ids is {b}, the
                            // loop moves to the second candidate; if its keys are {b, c}, its
                            // whole item list is returned and the loop stops.
                            if (CastMatcher.hasSharedWork(LinkedHashSet(itemIds), ids)) {
                                verified = items
                                break
                            }
                        }
                        // Reached with verified still null only when none of the first three
                        // candidates shared a work with ids.
                        verified ?: emptyList<ActorResolvedWorkMatch>().also {
                            HMLog.d(
                                "ActorDetail",
                                "ActorCrossLibLookup skipped sourceId=$sourceIdentifier sourceName=${folder.name} sourceType=${source.type} reason=ambiguous tmdbPersonId=$tmdbPersonId",
                            )
                        }
                    }
                }
                else -> {
                    // Any other search result is treated as no matching person on this source.
                    HMLog.d(
                        "ActorDetail",
                        "ActorCrossLibLookup skipped sourceId=$sourceIdentifier sourceName=${folder.name} sourceType=${source.type} reason=person_not_found tmdbPersonId=$tmdbPersonId",
                    )
                    emptyList()
                }
            }
        } catch (e: CancellationException) {
            // This clause must stay ahead of the Exception clause because CancellationException is
            // itself an Exception, and a timeout in withTimeout arrives as one too.
            throw e
        } catch (e: Exception) {
            HMLog.w(
                TAG,
                "ActorCrossLibLookup skipped sourceId=$sourceIdentifier sourceName=${folder.name} sourceType=${source.type} reason=unreachable error=${e.message} tmdbPersonId=$tmdbPersonId",
            )
            emptyList()
        }
    }

    /**
     * 在 Plex 资源中按名字搜索人物，对前 3 个候选拉作品并与 [ids] 交叉匹配，
     * 返回第一个匹配候选的作品。
     */
    internal suspend fun findPlexPerson(
        folder: MediaFolder,
        source: PlayerSource,
        resource: PlexResource,
        index: Int,
        tmdbPersonId: String,
        queries: List<String>,
        ids: Set<String>,
    ): List<ActorResolvedWorkMatch> {
        // Adding the resource identifier keeps two resources under the same configured source
        // apart in identifiers, seed IDs and logs.
        val sourceIdentifier = "plex|${source.id}|${resource.identifier}"
        // 没有参考 ID 就无法交叉校验，直接跳过。
        if (ids.isEmpty()) {
            HMLog.d(
                TAG,
                "ActorCrossLibLookup skipped sourceId=$sourceIdentifier sourceName=${folder.name} sourceType=plex reason=ambiguous_no_reference tmdbPersonId=$tmdbPersonId",
            )
            return emptyList()
        }
        return try {
            // The search gets all query names at once and may return several people, so even a
            // single hit still goes through the shared-work check below.
            val candidates = withTimeout(6_000) { searchActors(cacheStore, resource, queries) }
            if (candidates.isEmpty()) {
                HMLog.d(
                    TAG,
                    "ActorCrossLibLookup skipped sourceId=$sourceIdentifier sourceName=${folder.name} sourceType=plex reason=person_not_found queries=${queries.joinToString("|")} tmdbPersonId=$tmdbPersonId",
                )
                emptyList()
            } else {
                // A folder without a logo gives icon resource 0.
                val sourceIconRes = folder.displayLogoResId ?: 0
                var verified: List<ActorResolvedWorkMatch>? = null
                for (candidate in candidates.take(3)) {
                    // Each local filter path is loaded with getMetaInfo and the results are
                    // concatenated; runCatching turns a failure, including this timeout, into an
                    // empty list, which then leads to the credits fallback below.
                    val items = if (candidate.localFilterPaths.isNotEmpty()) {
                        runCatching {
                            // One 6000 ms limit covers all paths of a candidate together, not each
                            // path separately.
                            withTimeout(6_000) { candidate.localFilterPaths.flatMap { cacheStore.getMetaInfo(resource, it) } }
                        }.getOrDefault(emptyList())
                            .mapPlexItems(sourceIdentifier, folder.name, sourceIconRes, index, resource, candidate.discoverTagKey, candidate.name)
                    } else {
                        emptyList()
                    }
                    // 候选作品映射为空时，再按人物 ID 拉一次。
                    val personId = candidate.discoverTagKey
                    // With a blank discoverTagKey there is nothing to fetch by, so a candidate
                    // whose path lookup gave no works stays empty and cannot verify.
                    val mapped = if (items.isEmpty() && !personId.isNullOrBlank()) {
                        fetchPlexItems(folder, source, resource, index, personId, candidate.name)
                    } else {
                        items
                    }
                    // Verification works the same way as on the Emby side: the work keys of the
                    // mapped items must overlap the reference ids.
                    val itemIds = mapped.mapNotNull { it.candidate.personKey() }.toSet()
                    if (CastMatcher.hasSharedWork(LinkedHashSet(itemIds), ids)) {
                        verified = mapped
                        break
                    }
                }
                // The log lists the names of the checked candidates joined with "|", at most three
                // of them.
                verified ?: emptyList<ActorResolvedWorkMatch>().also {
                    HMLog.d(
                        TAG,
                        "ActorCrossLibLookup skipped sourceId=$sourceIdentifier sourceName=${folder.name} sourceType=plex reason=ambiguous candidates=${candidates.take(3).joinToString("|") { candidate -> candidate.name }} tmdbPersonId=$tmdbPersonId",
                    )
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.w(
                TAG,
                "ActorCrossLibLookup skipped sourceId=$sourceIdentifier sourceName=${folder.name} sourceType=plex reason=unreachable error=${e.message} tmdbPersonId=$tmdbPersonId",
            )
            emptyList()
        }
    }

    /**
     * Fetches one person's items through an existing client and labels them with the configured
     * folder's name and logo, using index as the sort order. A failure other than cancellation is
     * logged as items_failed and returns an empty list, so in findCrossLibPerson a failing
     * candidate simply does not verify and the loop moves on.
     */
    suspend fun fetchEmbyItems(
        client: EmbyClient,
        folder: MediaFolder,
        source: PlayerSource,
        index: Int,
        personId: String,
        personName: String,
    ): List<ActorResolvedWorkMatch> {
        val sourceIdentifier = "emby|${source.id}"
        val sourceIconRes = folder.displayLogoResId ?: 0
        return try {
            withTimeout(6_000) { client.fetchPersonItems(personId) }.mapEmbyItems(
                client = client,
                sourceIdentifier = sourceIdentifier,
                sourceName = folder.name,
                sourceType = source.type,
                sourceIconRes = sourceIconRes,
                sourceOrder = index,
                personId = personId,
                personName = personName,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.w(
                TAG,
                "ActorCrossLibLookup skipped sourceId=$sourceIdentifier sourceName=${folder.name} sourceType=${source.type} reason=items_failed error=${e.message}",
            )
            emptyList()
        }
    }

    /**
     * Plex counterpart of fetchEmbyItems: it loads the credits of one person key from the resource
     * under a 6000 ms timeout and maps them. Failures other than cancellation are logged as
     * items_failed and give an empty list.
     */
    suspend fun fetchPlexItems(
        folder: MediaFolder,
        source: PlayerSource,
        resource: PlexResource,
        index: Int,
        personId: String,
        personName: String,
    ): List<ActorResolvedWorkMatch> {
        val sourceIdentifier = "plex|${source.id}|${resource.identifier}"
        val sourceIconRes = folder.displayLogoResId ?: 0
        return try {
            withTimeout(6_000) { cacheStore.getActorCredits(resource, personId, 0, Int.MAX_VALUE) }
                .mapPlexItems(sourceIdentifier, folder.name, sourceIconRes, index, resource, personId, personName)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.w(
                TAG,
                "ActorCrossLibLookup skipped sourceId=$sourceIdentifier sourceName=${folder.name} sourceType=plex reason=items_failed error=${e.message}",
            )
            emptyList()
        }
    }

    /**
     * 将 Emby/Jellyfin/飞牛 的人物作品列表映射成 [ActorResolvedWorkMatch]，并构造播放用的
     * [CrossSourceSeedMatch]（走指定源）。
     */
    private fun List<EmbyItem>.mapEmbyItems(
        client: EmbyClient,
        sourceIdentifier: String,
        sourceName: String,
        sourceType: String,
        sourceIconRes: Int,
        sourceOrder: Int,
        personId: String?,
        personName: String,
    ): List<ActorResolvedWorkMatch> {
        // The name is normalized once here and then compared against each person entry inside the
        // loop.
        val normalizedPersonName = CastMatcher.normalizeText(personName)
        // Only items of type "movie" or "series" (in any letter case) with a non-blank trimmed
        // name produce rows; every other item is skipped.
        return mapNotNull { item ->
            val kind = when (item.type.lowercase()) {
                "movie" -> MediaKind.MOVIE
                "series" -> MediaKind.TV
                else -> return@mapNotNull null
            }
            val title = item.name?.trim().orEmpty()
            if (title.isEmpty()) return@mapNotNull null
            val embyItem = EmbyMediaWrapper(item, client.connectConfig, client.session, client.serverType)
            // The TMDB ID is taken from the item's provider IDs and may be null, in which case
            // personKey may give no key for the row.
            val tmdbId = ActorIdCodec.tmdbIdFromProviderIds(item.providerIds)
            // If productionYear is missing, the first four characters of premiereDate are used
            // when they parse as a number; otherwise the year is null.
            val year = item.productionYear ?: item.premiereDate?.take(4)?.toIntOrNull()
            // 角色名取自按人物 ID 或规范化姓名匹配到的第一位演职人员。
            val characterName = item.people?.firstOrNull { person ->
                person.id == personId ||
                    (normalizedPersonName.isNotEmpty() && CastMatcher.normalizeText(person.name.orEmpty()) == normalizedPersonName)
            }?.role
            val watchProgress = if (kind == MediaKind.MOVIE) embyItem.duration else null
            // A blank value gives null; otherwise it is parsed first as an Instant and then as an
            // OffsetDateTime, and if both fail the time is null instead of throwing.
            val lastPlayedDateMs = item.userData?.lastPlayedDate?.trim()?.takeIf { it.isNotEmpty() }?.let {
                runCatching { Instant.parse(it).toEpochMilli() }.getOrNull()
                    ?: runCatching { OffsetDateTime.parse(it).toInstant().toEpochMilli() }.getOrNull()
            }
            val entryPosterUrl = embyItem.artist
            // The seed ID joins the source identifier and item ID, so the same item on the same
            // source always gets the same ID; localEntity is null because the item only exists on
            // the remote server.
            ActorResolvedWorkMatch(
                candidate = ActorWorkSourceCandidate(
                    sourceIdentifier = sourceIdentifier,
                    sourceOrder = sourceOrder,
                    sourceName = sourceName,
                    itemIdentity = item.id,
                    mediaKind = kind,
                    tmdbId = tmdbId,
                    title = title,
                    releaseYear = year,
                    rating = item.communityRating ?: 0.0,
                    role = characterName,
                    posterUrl = entryPosterUrl,
                    inProgressFraction = watchProgress,
                    lastPlayedAtMillis = lastPlayedDateMs,
                ),
                media = embyItem,
                posterUrl = entryPosterUrl,
                seedMatch = CrossSourceSeedMatch(
                    id = "$sourceIdentifier|${item.id}",
                    sourceIdentifier = sourceIdentifier,
                    sourceName = sourceName,
                    sourceType = sourceType,
                    sourceIconRes = sourceIconRes,
                    sourceOrder = sourceOrder,
                    media = embyItem,
                    localEntity = null,
                ),
            )
        }
    }

    /** 将 Plex 的人物作品列表映射成 [ActorResolvedWorkMatch]，播放种子走 Plex 源。 */
    private fun List<PlexMedia>.mapPlexItems(
        sourceIdentifier: String,
        sourceName: String,
        sourceIconRes: Int,
        sourceOrder: Int,
        resource: PlexResource,
        personId: String?,
        personName: String,
    ): List<ActorResolvedWorkMatch> {
        // Normalized once so each role tag can be compared with the person's name without
        // normalizing it again.
        val normalizedPersonName = CastMatcher.normalizeText(personName)
        return mapNotNull { item ->
            val kind = when (item.type.lowercase()) {
                "movie" -> MediaKind.MOVIE
                "show" -> MediaKind.TV
                else -> return@mapNotNull null
            }
            // The title and poster come from this wrapper, not from the raw item, and items with a
            // blank title are dropped.
            val plexPosterUrl = PlexMediaWrapper(item, resource)
            val title = plexPosterUrl.title?.trim().orEmpty()
            if (title.isEmpty()) return@mapNotNull null
            // The GUID tag IDs come first and the item's own guid last, then pickTmdbGuid picks
            // the TMDB ID from this list.
            val providerKeys = buildList {
                item.guidTags.orEmpty().forEach { tag -> tag.id?.let { add(it) } }
                item.guid?.let { add(it) }
            }
            val tmdbId = ActorIdCodec.pickTmdbGuid(providerKeys)
            // Role IDs are compared as strings with personId, and only when personId is not blank;
            // an empty normalized name turns off the name check, so with neither the role stays
            // null.
            val characterName = item.roles?.firstOrNull { role ->
                (!personId.isNullOrBlank() && role.id?.toString() == personId) ||
                    (normalizedPersonName.isNotEmpty() && CastMatcher.normalizeText(role.tag.orEmpty()) == normalizedPersonName)
            }?.role
            // The progress is a fraction of the duration, for example viewOffset 1800000 with
            // duration 7200000 gives 0.25; a missing value or a duration of zero or less gives
            // null, and shows never get one.
            val watchProgress = if (kind == MediaKind.MOVIE) {
                val v = item.viewOffset
                val d = item.duration
                if (v != null && d != null && d > 0L) v.toDouble() / d else null
            } else {
                null
            }
            // lastViewedAt is multiplied by 1000 to become milliseconds, so 90 becomes 90000; a
            // value of zero or less is treated as never played.
            val lastPlayedMs = item.lastViewedAt?.takeIf { it > 0L }?.let { it * 1000L }
            val entryPosterUrl = plexPosterUrl.posterUrl
            ActorResolvedWorkMatch(
                candidate = ActorWorkSourceCandidate(
                    sourceIdentifier = sourceIdentifier,
                    sourceOrder = sourceOrder,
                    sourceName = sourceName,
                    itemIdentity = item.ratingKey,
                    mediaKind = kind,
                    tmdbId = tmdbId,
                    title = title,
                    releaseYear = item.year ?: item.originallyAvailableAt?.take(4)?.toIntOrNull(),
                    rating = item.audienceRating ?: item.rating ?: 0.0,
                    role = characterName,
                    posterUrl = entryPosterUrl,
                    inProgressFraction = watchProgress,
                    lastPlayedAtMillis = lastPlayedMs,
                ),
                media = plexPosterUrl,
                posterUrl = entryPosterUrl,
                seedMatch = CrossSourceSeedMatch(
                    id = "$sourceIdentifier|${item.ratingKey}",
                    sourceIdentifier = sourceIdentifier,
                    sourceName = sourceName,
                    sourceType = "plex",
                    sourceIconRes = sourceIconRes,
                    sourceOrder = sourceOrder,
                    media = plexPosterUrl,
                    localEntity = null,
                ),
            )
        }
    }

    /**
     * Key of one work built from its media kind value and TMDB lookup key; the verification loops
     * drop works whose key is null.
     */
    private fun ActorWorkSourceCandidate.personKey(): String? = CastMatcher.workKey(mediaKind.value, tmdbLookupKey)

    /**
     * Uses the same key as the shared-work check, so removing duplicates and verifying candidates
     * agree on which works are the same.
     */
    internal fun dedupeKey(candidate: ActorWorkSourceCandidate): String? = candidate.personKey()

    /**
     * Local library, the entry source and the other media servers, merged as they arrive;
     * [onPartialResults] gets each growing list. Without a TMDB person id only the entry
     * source and the seed name are there to match on.
     */
    suspend fun getActorCrossLibMatches(
        seedIdentity: ActorDetailRoute,
        personTmdbId: String = "",
        onPartialResults: (List<ActorResolvedWorkMatch>) -> Unit = {},
        profileLoader: suspend () -> ActorProfile? = { null },
    ): List<ActorResolvedWorkMatch> = coroutineScope {
        // coroutineScope returns only after every coroutine started inside lookup has finished,
        // and a failure in one of them cancels the others; the helper receives this instance, the
        // TMDB person ID, the progress callback, the route and the profile loader.
        with(ActorCrossLibLookupCoroutine(this@ActorCrossLibLookup, personTmdbId, onPartialResults, seedIdentity, profileLoader)) { lookup() }
    }

    private companion object {
        private const val TAG = "ActorDetail"
    }
}
