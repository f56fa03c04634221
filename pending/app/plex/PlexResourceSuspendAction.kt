package app.plex

import kotlinx.coroutines.CoroutineScope

// Coroutine block that hands the resource to the view model's refresh function and returns its result
internal fun PlexResourceViewModel.refreshResourceBlock(resource: PlexResource): suspend CoroutineScope.() -> Any? = {
    refreshResource(resource)
}
