/*
 * Builds the single shared MediaServerOverviewCache, using a double check on the companion
 * instance, and supplies its probe. Plex folders are checked with the plex client, emby-style
 * servers by fetching system info, and other types count as offline.
 */
package app.media

import android.content.Context
import app.emby.EmbyClient
import app.plex.PlexApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

class OverviewCacheFactory {

    fun getInstance(context: Context): MediaServerOverviewCache {
        val existing = MediaServerOverviewCache.instance
        if (existing != null) {
            return existing
        }
        return synchronized(this) {
            val appContext = context.applicationContext
            val existingInner = MediaServerOverviewCache.instance
            if (existingInner != null) {
                return@synchronized existingInner
            }

            // SupervisorJob keeps one failed probe from cancelling the others; probes start on the
            // main dispatcher, and the emby path switches to IO for its request.
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            val cache = MediaServerOverviewCache(
                scope = scope,
                probe = { folder ->
                    val source = folder.sources.first()
                    val serverType = source.type
                    val resource = folder.plexResource
                    when {
                        resource != null ->
                            PlexApiClient.getInstance(appContext)
                                .checkReachable(resource.copy().apply {
                                    if (accountToken.isNullOrBlank()) {
                                        accountToken = source.authToken
                                    }
                                })

                        serverType == "emby" || serverType == "jellyfin" || serverType == "feiniu" -> {
                            val client = EmbyClient(source)
                            withContext(Dispatchers.IO) { client.getSystemInfo() }
                            // Reachable means getSystemInfo returned; a thrown error reaches the
                            // cache's catch and counts as offline.
                            true
                        }

                        else -> false
                    }
                },
                counts = ServerStatsLoader(appContext),
                prefs = appContext.getSharedPreferences(
                    "media_server_overview_cache",
                    Context.MODE_PRIVATE
                )
            )
            MediaServerOverviewCache.instance = cache
            cache
        }
    }
}
