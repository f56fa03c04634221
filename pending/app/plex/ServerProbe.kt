/*
 * Checks one connection within a five-second limit and sends either that connection or null to the
 * channel exactly once.
 */
package app.plex

import java.util.concurrent.CancellationException

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.withTimeoutOrNull

class ServerProbe(
    private val resolver: ProfileCredits,
    private val channel: SendChannel<PlexConnection?>,
    private val server: PlexConnection,
    private val token: String,
) {
    suspend fun run() {
        var reachable: PlexConnection? = null
        var sent = false
        try {
            val result =
                withTimeoutOrNull(5_000L) {
                    PlexConnectionAction(resolver, server, token).run()
                }
            if (result == true) {
                reachable = server
            }
        } catch (e: CancellationException) {
            channel.trySend(null)
            // Marks the value as sent so finally does not send a second one.
            sent = true
            throw e
        } catch (e: Exception) {
            // A failed probe reports no connection.
        } finally {
            if (!sent) channel.trySend(reachable)
        }
    }
}
