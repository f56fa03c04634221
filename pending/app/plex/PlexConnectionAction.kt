package app.plex

import kotlinx.coroutines.CoroutineScope

// Coroutine block that hands the connection and value to the view model's probe function and returns its result
internal fun PlexResourceViewModel.probeConnectionBlock(
    connection: PlexConnection,
    value: String?
): suspend CoroutineScope.() -> Any? = {
    probeConnection(connection, value)
}
