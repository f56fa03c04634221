package com.melrelio.app.ui.actor

import kotlinx.coroutines.CoroutineScope
import app.plex.PlexResource

/** Fetches the first 200 entries for [key] from [resource]. */
fun pagedFetch(
    viewModel: ActorViewModel,
    resource: PlexResource,
    key: String,
): suspend CoroutineScope.() -> Any? = {
    viewModel.plexClient.fetchPage(resource, key, 0, 200)
}
