/*
 * Gathers an actor's credits in stages: items from the local library, then media-server sources
 * where the person hint already gives the person id, then a name-based search across the remaining
 * Emby, Jellyfin and Plex sources. Whenever a stage yields entries, the callback gets a copy of
 * the list built so far, so results can be shown as they arrive. Keys of found items, of the
 * requested work and of the fetched credits are collected into an exclusion set. That set is
 * passed to the final search stage so it does not return duplicates. Lookups run concurrently in
 * the given scope, and each one reports back through an unbounded channel.
 */
package com.melrelio.app.ui.actor

import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.FolderKind

class ActorCreditsLookupLambda(
    private val repository: ActorCrossLibLookup,
    private val personId: String,
    private val callback: ActorDetailCallback,
    private val request: ActorRoute,
    private val detailFetcher: AncestorsEndpoint
) : suspend (CoroutineScope) -> List<ActorMediaEntry> {

    override suspend fun invoke(scope: CoroutineScope): List<ActorMediaEntry> {
        // allCredits keeps entries in stage order, while seenKeys collects the keys that the final
        // search stage must not return again.
        val allCredits = mutableListOf<ActorMediaEntry>()
        val seenKeys = mutableSetOf<String>()

        // The loader runs on the IO dispatcher, and this call suspends until it returns.
        val localItems = withContext(Dispatchers.IO, LocalLibraryLoader(repository, personId))

        if (localItems.isNotEmpty()) {
            allCredits.addAll(localItems)
            for (item in localItems) {
                val key = repository.personKey(item.path)
                // Items whose path yields no key are still listed, but they cannot be excluded
                // later.
                if (key != null) seenKeys.add(key)
            }
            // A copy is passed so that later additions do not change the list the callback already
            // received.
            callback.invoke(allCredits.toList())
        }

        val ids = request.ids
        if (ids != null) {
            // The requested work's own key is excluded so the search stage does not list it as one
            // of the person's credits.
            val selfKey = CastMatcher.workKey(ids.source.id, ids.name)
            if (selfKey != null) seenKeys.add(selfKey)
        }

        val folders = repository.libraryState.folders.value
        val knownEmbyTasks = mutableListOf<KnownEmbyTask>()
        val embyTasks = mutableListOf<ExternalEmbyTask>()
        val knownPlexTasks = mutableListOf<KnownPlexTask>()
        val plexTasks = mutableListOf<ExternalPlexTask>()

        val hint = request.personHint
        val embyHint = hint as? EmbyPersonHint
        val plexHint = hint as? PlexPersonHint

        // Each media-server folder's first source decides its task, and the folder's index is kept
        // with the task. Folders of other kinds, or folders with no source, get no task.
        for ((index, folder) in folders.withIndex()) {
            if (folder.kind == FolderKind.MEDIA_SERVER) {
                val source = folder.sources.firstOrNull()
                if (source != null) {
                    val type = source.type
                    // A "feiniu" source is queried only when the hint is marked isFeiniu and
                    // carries the same "emby|id" key. Otherwise it is logged and skipped, and it
                    // is never searched by name.
                    if (type == "feiniu") {
                        val sourceKey = "emby|" + source.id
                        if (embyHint != null && embyHint.isFeiniu && embyHint.sourceKey == sourceKey) {
                            knownEmbyTasks.add(KnownEmbyTask(folder, source, index, embyHint.personId, true))
                        } else {
                            HMLog.d(
                                "ActorDetail",
                                "ActorCrossLibLookup skipped sourceId=$sourceKey sourceName=${folder.name} sourceType=feiniu reason=unsupported tmdbPersonId=$personId"
                            )
                        }
                    } else if (type != "emby" && type != "jellyfin" && type != "feiniu") {
                        if (type == "plex") {
                            val resource = folder.plexResource
                            if (resource != null) {
                                val sourceKey = "plex|" + source.id + "|" + resource.identifier()
                                // The Plex hint applies only when its key matches, for example
                                // "plex|<id>|<identifier>", and its person id is non-empty.
                                // Otherwise the source goes to the name search.
                                if (plexHint != null && plexHint.sourceKey == sourceKey && plexHint.personId.isNotEmpty()) {
                                    knownPlexTasks.add(KnownPlexTask(folder, source, resource, index, plexHint.personId))
                                } else {
                                    plexTasks.add(ExternalPlexTask(folder, source, resource, index))
                                }
                            }
                        }
                    } else {
                        // emby and jellyfin share the "emby|" key prefix, and a hint marked
                        // isFeiniu never matches here.
                        val sourceKey = "emby|" + source.id
                        if (embyHint != null && !embyHint.isFeiniu && embyHint.sourceKey == sourceKey) {
                            knownEmbyTasks.add(KnownEmbyTask(folder, source, index, embyHint.personId, false))
                        } else {
                            embyTasks.add(ExternalEmbyTask(folder, source, index))
                        }
                    }
                }
            }
        }

        // Started before the known-source stage so the credit fetch overlaps with it, and awaited
        // only after that stage finishes.
        val tmdbDeferred = scope.async(block = AsyncCreditFetchLambda(detailFetcher))

        // Sources where the person id is already known are queried first; their keys are excluded later.
        val knownCount = knownEmbyTasks.size + knownPlexTasks.size
        if (knownCount > 0) {
            // Unbounded capacity lets every lookup send without suspending. Each task sends one
            // list, so the loop counts receives, empty lists included, until every launched task
            // has reported.
            val knownChannel = Channel<List<ActorMediaEntry>>(Int.MAX_VALUE)
            for (embyTask in knownEmbyTasks) {
                scope.launch(Dispatchers.IO, block = KnownEmbyLookupLambda(repository, embyTask, request, knownChannel))
            }
            for (plexTask in knownPlexTasks) {
                scope.launch(Dispatchers.IO, block = KnownPlexLookupLambda(repository, plexTask, request, knownChannel))
            }
            var knownReceived = 0
            while (knownReceived < knownCount) {
                val results = knownChannel.receive()
                if (results.isNotEmpty()) {
                    allCredits.addAll(results)
                    for (entry in results) {
                        val key = repository.personKey(entry.path)
                        // Keys from these results join the exclusion set, which the final stage's
                        // results do not.
                        if (key != null) seenKeys.add(key)
                    }
                    callback.invoke(allCredits.toList())
                }
                knownReceived++
            }
            knownChannel.close()
        }

        val tmdbResult = tmdbDeferred.await()
        if (tmdbResult != null) {
            // Media keys from the fetched credits are also kept out of the name search.
            seenKeys.addAll(tmdbResult.mediaKeys())
        }
        // Without a fetch result, the search uses only the request's name.
        val searchNames = tmdbResult?.searchNames(request.name) ?: listOf(request.name)
        // A read-only snapshot is shared by all concurrent search tasks.
        val excludedKeys = seenKeys.toSet()

        val totalTasks = embyTasks.size + plexTasks.size
        // With no search tasks, the list gathered so far is returned as it is.
        if (totalTasks <= 0) {
            return allCredits.toList()
        }

        val channel = Channel<List<ActorMediaEntry>>(Int.MAX_VALUE)

        for (embyTask in embyTasks) {
            scope.launch(Dispatchers.IO, block = EmbyPendingLookupLambda(repository, embyTask, personId, searchNames, excludedKeys, channel))
        }
        for (plexTask in plexTasks) {
            scope.launch(Dispatchers.IO, block = PlexPendingLookupLambda(repository, plexTask, personId, searchNames, excludedKeys, channel))
        }

        var receivedCount = 0
        // Same counting as the known stage, with one list per launched task.
        while (receivedCount < totalTasks) {
            val results = channel.receive()
            if (results.isNotEmpty()) {
                allCredits.addAll(results)
                callback.invoke(allCredits.toList())
            }
            receivedCount++
        }

        channel.close()

        // The order is local items, then known-source results, then search results in the order
        // they arrived.
        return allCredits.toList()
    }
}
