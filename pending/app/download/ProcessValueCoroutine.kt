package app.download

import app.plex.PlexApiClient
import app.plex.PlexServers

// Suspending lambda that hands the given client to eventPlexServers and returns the result.
fun processValue(eventPlexServers: PlexServers): suspend (PlexApiClient) -> Any? = { event ->
    eventPlexServers.build3LoginServiceBlock(event)
}
