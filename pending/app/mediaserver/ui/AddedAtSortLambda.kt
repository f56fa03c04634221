package app.mediaserver.ui

import app.plex.PlexApiClient
import app.plex.PlexResource
import app.plex.PlexSection

// Requests the ten most recently added items of the given section.
internal suspend fun addedAtSort(repository: PlexApiClient, serverConfig: PlexResource, item: PlexSection): BrowsableContent? {
  val contentKey = item.key
  // Errors from the client reach the caller; nothing is caught here.
  return repository.getSectionLatest(serverConfig, contentKey, "addedAt", 10)
}
