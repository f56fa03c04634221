/*
 * Calls the client's loadViewItems for the view's id with fixed arguments 30 and true, passing the
 * caller's count, flow strings and event list through unchanged.
 */
package app.media3

import app.emby.EmbyClient
import app.emby.EmbyView

internal suspend fun fetchSectionSuspend(repository: EmbyClient, config: EmbyView, viewsToLoad: Int, mediaFlow: String, playbackFlow: String, lifecycleEvents: List<Any?>) =
  repository.loadViewItems(config.id, 30, viewsToLoad, mediaFlow, playbackFlow, lifecycleEvents, true)
