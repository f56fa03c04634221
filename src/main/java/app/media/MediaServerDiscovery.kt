/*
 * Scans the LAN for emby and jellyfin servers in parallel on the IO dispatcher, then merges the
 * two result lists.
 */
package app.media

import app.media.model.DiscoveredMediaServer
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal object MediaServerDiscovery {

    suspend fun CoroutineScope.discover(): List<DiscoveredMediaServer> {
        val deferred =
            listOf("emby", "jellyfin").map { mediaType ->
                async(Dispatchers.IO) {
                    ServerBroadcastScan.scan(mediaType)
                }
            }
        // distinctBy keeps the first server for each id, so an emby result wins over a jellyfin
        // result with the same id.
        return deferred.awaitAll()
            .flatten()
            .distinctBy { it.id }
            .also {
                HMLog.d(
                    "MediaServerDiscovery",
                    "lan discovery finished count=${it.size}",
                )
            }

    }
}
