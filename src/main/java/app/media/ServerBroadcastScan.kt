/*
 * Finds media servers on the local network by broadcasting a UDP query and collecting replies. The
 * query text depends on the server type, and it goes to every broadcast address from CommonUtils.
 * The socket then listens for about 2.5 seconds, and each reply that ServerInfoParser accepts is
 * kept.
 */
package app.media

import app.media.model.DiscoveredMediaServer
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.SocketTimeoutException

object ServerBroadcastScan {
    fun scan(type: String): List<DiscoveredMediaServer> {
        val discoverSocket = runCatching {
            DatagramSocket().also {
                it.broadcast = true
                // The 250 ms receive timeout lets the loop recheck the deadline instead of
                // blocking.
                it.soTimeout = 250
            }
        }.getOrNull() ?: return emptyList()

        return discoverSocket.use { socket ->
            val payload = when (type) {
                "jellyfin" -> "who is JellyfinServer?"
                else -> "who is EmbyServer?"
            }
            val payloadBytes = payload.toByteArray(Charsets.UTF_8)

            // Broadcast the discovery query on the server discovery port.
            var sentAny = false
            val broadcasts = CommonUtils.findBroadcastAddresses()
            for (address in broadcasts) {
                val sent = runCatching {
                    // Uses port 7359 when CommonUtils.discoveryPort is null, and a failed send to
                    // one address is ignored.
                    socket.send(DatagramPacket(payloadBytes, payloadBytes.size, address, CommonUtils.discoveryPort ?: 7359))
                }.isSuccess
                if (sent) sentAny = true
            }

            // If no send succeeded, no reply is expected, so listening is skipped.
            if (!sentAny) return@use emptyList()

            val servers = mutableListOf<DiscoveredMediaServer>()
            val buffer = ByteArray(4096)
            val deadlineNanos = System.nanoTime() + 2_500_000_000L

            while (System.nanoTime() < deadlineNanos) {
                val packet = DatagramPacket(buffer, buffer.size)
                try {
                    socket.receive(packet)
                } catch (_: SocketTimeoutException) {
                    // A timeout only means no reply has arrived yet, while any other receive error
                    // ends collection with the servers gathered so far.
                    continue
                } catch (_: Exception) {
                    break
                }

                val message = String(packet.data, packet.offset, packet.length, Charsets.UTF_8)
                val parsed = ServerInfoParser.parseServerInfo(message, type)
                if (parsed != null) {
                    // Replies are not deduplicated, so a server that answers more than once is
                    // listed more than once.
                    servers += parsed
                }
            }

            servers
        }
    }
}
