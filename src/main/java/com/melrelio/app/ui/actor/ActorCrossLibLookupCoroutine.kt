/*
 * Collects an actor's works from the local library and from every configured media-server folder,
 * sending the growing merged list to onResults after each non-empty batch and returning it at the
 * end. Local matches load first. Folders are then split into direct tasks, where the route's entry
 * source is that same server and its person id or tag key can be reused, and external tasks that
 * search by name. Direct jobs run in parallel while the TMDB profile loads. External jobs run last
 * and receive a frozen copy of the shared seenKeys set.
 */
package com.melrelio.app.ui.actor

import com.melrelio.app.data.model.MediaFolder.FolderType
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 跨库人物作品查询协程
 */
internal class ActorCrossLibLookupCoroutine(
    private val repository: ActorCrossLibLookup,
    private val tmdbPersonId: String,
    private val onResults: (List<ActorResolvedWorkMatch>) -> Unit,
    private val route: ActorDetailRoute,
    private val options: suspend () -> ActorProfile?
) {
    /**
     * This is declared as a CoroutineScope extension, so async and launch start children of the
     * caller's scope; the call returns only after every launched job has sent its list.
     */
    suspend fun CoroutineScope.lookup(): List<ActorResolvedWorkMatch> {
        val merged = mutableListOf<ActorResolvedWorkMatch>()
        val seenKeys = mutableSetOf<String>()

        val local = withContext(Dispatchers.IO) {
            LocalLibraryLoader(repository, tmdbPersonId).load()
        }
        // Local matches are absorbed first so their keys are already in seenKeys when later stages
        // read it.
        absorb(local, merged, seenKeys)

        // The work the route was opened from is only marked as seen, not merged, so it lands in
        // the key set handed to the external jobs.
        route.sourceWork?.let { work ->
            CastMatcher.workKey(work.mediaKind.value, work.tmdbId)
                ?.let { seenKeys.add(it) }
        }

        val entries = repository.settingsStore.mediaFolders.value
        val directEmby = mutableListOf<DirectEmbyTask>()
        val externalEmby = mutableListOf<ExternalEmbyTask>()
        val directPlex = mutableListOf<DirectPlexTask>()
        val externalPlex = mutableListOf<ExternalPlexTask>()
        val embySource = route.entrySource as? EmbyActorSource
        val plexSource = route.entrySource as? PlexEntry

        // Only MEDIA_SERVER folders count, and only their first source; idx is the folder's
        // position in the settings list.
        entries.forEachIndexed { idx, entry ->
            if (entry.type != FolderType.MEDIA_SERVER) return@forEachIndexed
            val source = entry.sources.firstOrNull() ?: return@forEachIndexed
            when (source.type) {
                "feiniu" -> {
                    val sid = "emby|${source.id}"
                    if (embySource != null && embySource.isFeiniu && embySource.sourceIdentifier == sid) {
                        directEmby += DirectEmbyTask(entry, source, idx, embySource.personId, true)
                    } else {
                        HMLog.d("ActorDetail", "ActorCrossLibLookup skipped sourceId=$sid sourceName=${entry.name} sourceType=${source.type} reason=unsupported tmdbPersonId=$tmdbPersonId")
                    }
                }
                "emby", "jellyfin" -> {
                    val sid = "emby|${source.id}"
                    if (embySource != null && !embySource.isFeiniu && embySource.sourceIdentifier == sid) {
                        directEmby += DirectEmbyTask(entry, source, idx, embySource.personId, false)
                    } else {
                        externalEmby += ExternalEmbyTask(entry, source, idx)
                    }
                }
                "plex" -> {
                    // A Plex folder without a resource is skipped; a direct task also needs a
                    // non-empty tag key.
                    val plexRes = entry.plexResource ?: return@forEachIndexed
                    val sid = "plex|${source.id}|${plexRes.identifier}"
                    if (plexSource?.sourceIdentifier == sid && plexSource.tagKey.isNotEmpty()) {
                        directPlex += DirectPlexTask(entry, source, plexRes, idx, plexSource.tagKey)
                    } else {
                        externalPlex += ExternalPlexTask(entry, source, plexRes, idx)
                    }
                }
            }
        }

        // Starts the profile load so it overlaps the direct fetches.
        val tmdbDeferred = async { options.invoke() }

        val directCount = directEmby.size + directPlex.size
        if (directCount > 0) {
            val ch = Channel<List<ActorResolvedWorkMatch>>(Channel.UNLIMITED)
            directEmby.forEach { task -> launch(Dispatchers.IO) { PlexFetchJob(repository, task, route, ch).run() } }
            directPlex.forEach { task -> launch(Dispatchers.IO) { EmbyFetchJob(repository, task, route, ch).run() } }
            // Exactly directCount lists are received, so every job must send one list; a job that
            // never sends would leave this waiting.
            repeat(directCount) { absorb(ch.receive(), merged, seenKeys) }
            ch.close()
        }

        val tmdbDetail = tmdbDeferred.await()
        // Known TMDB ids are added to seenKeys as they are, next to the keys built by dedupeKey.
        tmdbDetail?.knownWorkTmdbIds?.let { ids -> seenKeys.addAll(ids) }
        // With no profile, the search falls back to the seed name alone.
        val personNames = tmdbDetail?.getSearchNames(route.seedName) ?: listOf(route.seedName)
        // The copy keeps the set fixed while the external jobs run in parallel.
        val finalSeenKeys = seenKeys.toSet()
        val externalCount = externalEmby.size + externalPlex.size
        if (externalCount <= 0) return merged.toList()

        val ch = Channel<List<ActorResolvedWorkMatch>>(Channel.UNLIMITED)
        externalEmby.forEach { task -> launch(Dispatchers.IO) { ExternalEmbyFetchJob(repository, task, tmdbPersonId, personNames, finalSeenKeys, ch).run() } }
        externalPlex.forEach { task -> launch(Dispatchers.IO) { FetchCreditsLambda2(repository, task, tmdbPersonId, personNames, finalSeenKeys, ch).invoke() } }
        // External batches are appended without adding their keys, since no later stage reads
        // seenKeys.
        repeat(externalCount) {
            val newItems = ch.receive()
            if (newItems.isNotEmpty()) {
                merged += newItems
                onResults.invoke(merged.toList())
            }
        }
        ch.close()

        return merged.toList()
    }

    /**
     * Appends a batch, records each candidate's dedupe key when one exists, and sends a snapshot
     * copy; an empty batch changes nothing and sends no update.
     */
    private fun absorb(
        newItems: List<ActorResolvedWorkMatch>,
        merged: MutableList<ActorResolvedWorkMatch>,
        seenKeys: MutableSet<String>
    ) {
        if (newItems.isEmpty()) return
        merged += newItems
        newItems.forEach { match ->
            repository.dedupeKey(match.candidate)
                ?.let { key -> seenKeys.add(key) }
        }
        onResults.invoke(merged.toList())
    }
}
