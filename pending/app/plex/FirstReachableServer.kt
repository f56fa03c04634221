/*
 * Probes all servers at once and returns the first one reported reachable, or null if none is.
 * Each ServerProbe sends one value into a shared channel, run reads those values in arrival order,
 * and then every probe is cancelled.
 */
package app.plex

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class FirstReachableServer(
    private val servers: List<PlexConnection>,
    private val resolver: ProfileCredits,
    private val token: String,
) {
    suspend fun run(scope: CoroutineScope): PlexConnection? {
        if (servers.isEmpty()) return null

        val results =
            Channel<PlexConnection?>(
                capacity = Channel.UNLIMITED,
            )

        val jobs =
            servers.map { server ->
                scope.launch {
                    ServerProbe(
                        resolver = resolver,
                        channel = results,
                        server = server,
                        token = token,
                    ).run()
                }
            }

        return try {
            var winner: PlexConnection? = null

            // Reads at most one result per server, so if every probe reports null the loop ends
            // and null is returned.
            for (i in 0 until servers.size) {
                val result = results.receive()
                if (result != null) {
                    winner = result
                    break
                }
            }

            winner
        } finally {
            jobs.forEach { it.cancel() }
            results.cancel()
        }
    }
}
