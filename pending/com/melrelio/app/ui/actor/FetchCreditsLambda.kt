package com.melrelio.app.ui.actor

import kotlinx.coroutines.CoroutineScope

/** Fetches the first 200 entries for an [origin] that must be a [PlexActorOrigin]. */
fun originFetch(
    viewModel: ActorViewModel,
    origin: ActorOrigin,
): suspend CoroutineScope.() -> Any? = {
    viewModel.plexClient.fetchPage((origin as PlexActorOrigin).resource, origin.key, 0, 200)
}
