/*
 * Loads an actor's works for the route's entry source, with one branch for Emby sources, one for
 * Plex entries and an empty list for any other source. Each branch first looks for a matching
 * library folder in the repository's cached folder list. If that folder has at least one source,
 * the repository's folder-based fetch is used with the first source and the first element of the
 * match. Otherwise a direct lookup against the server runs instead. invokeSuspend is an extension
 * on CoroutineScope, so it must be called with a scope as receiver.
 */
package com.melrelio.app.ui.actor

import com.melrelio.app.R
import app.emby.EmbyClient
import app.logging.MediaIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout

class ActorLoadCoroutine2(
    private val repository: ActorCrossLibLookup,
    private val loadRequest: ActorDetailRoute,
) {
    suspend fun CoroutineScope.invokeSuspend(): List<*> {
        // The folder list is read once, so folders that change later do not affect this load.
        val items = repository.localCache.folders.value
        return when (val entrySource = loadRequest.entrySource) {
            is EmbyActorSource -> {
                val connect = entrySource.connectConfig
                val pair =
                    MediaIds.findMatchingFolder(items, connect, entrySource.auth, entrySource.mediaSourceType)
                // The client is built before either path is chosen, because both need it. It uses
                // "http" when the config has no scheme, and it also gets the full connect config
                // and auth after construction.
                val client =
                    EmbyClient(entrySource.mediaSourceType,
                        entrySource.connectConfig.scheme ?: "http",
                        entrySource.connectConfig.host,
                        entrySource.connectConfig.port).apply {
                        connectConfig = entrySource.connectConfig
                        auth = entrySource.auth
                    }
                val folder = pair?.second
                val src = folder?.sources?.firstOrNull()
                // A non-null folder implies a non-null match, which is why the pair can be read
                // with !! below.
                if (folder != null && src != null) {
                    repository.fetchEmbyItems(
                        client,
                        folder,
                        src,
                        pair!!.first,
                        entrySource.personId,
                        loadRequest.seedName,
                    )
                } else {
                    repository.resolveEmbyActor(client, entrySource.personId, loadRequest.seedName)
                }
            }
            is PlexEntry -> {
                val personId = entrySource.tagKey
                // A blank tag key returns an empty list without any folder search or network call.
                if (personId.isBlank()) {
                    emptyList()
                } else {
                    val resource = entrySource.plexResource
                    val pair = MediaIds.findPlexFolder(items, resource)
                    val folder = pair?.second
                    val src = folder?.sources?.firstOrNull()
                    if (folder != null && src != null) {
                        repository.fetchPlexItems(
                            folder,
                            src,
                            folder.plexResource ?: resource,
                            pair!!.first,
                            personId,
                            loadRequest.seedName,
                        )
                    } else {
                        // No matching library folder: ask the Plex server directly, bounded by a timeout
                        val raw = runCatching {
                            // A timeout after 6000 ms, or any exception inside the block, gives an
                            // empty list, so mapping still runs and produces no items.
                            withTimeout(6000) { repository.fetchPlexActorTitles(entrySource) }
                        }.getOrDefault(
                            emptyList()
                        )
                        // When the entry has no source identifier, a key is built from the
                        // resource identifier, and a blank or missing resource name is shown as
                        // "Plex".
                        val runtimeKey = entrySource.sourceIdentifier
                            ?: "plex|runtime|${resource.identifier}"
                        repository.mapPlexItems(
                            items = raw,
                            sourceId = runtimeKey,
                            sourceName = resource.name.orEmpty().ifBlank { "Plex" },
                            iconRes = R.drawable.ic_plex,
                            sortWeight = 20,
                            plexResource = resource,
                            tagKeyOverride = personId,
                            highlightTitle = loadRequest.seedName,
                        )
                    }
                }
            }

            else -> emptyList()
        }
    }
}
