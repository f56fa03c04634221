/*
 * Discovers media servers on the local network by sending a UDP broadcast query and collecting the
 * replies. run opens one socket and sends the query to each address from getBroadcastAddresses. It
 * then loops on receive until a fixed deadline, passing each reply's text to parseServerInfo. It
 * returns an empty list when the socket cannot be opened or when no send succeeds.
 */
package app.data.model

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.SocketTimeoutException

class ServerBroadcastTask(private val type: String) {
    fun run(): List<ServerInfo> {
        val socket = runCatching {
            DatagramSocket().apply {
                broadcast = true
                // The short receive timeout makes the loop recheck the 2.5-second deadline about
                // every 250 ms instead of blocking on a single receive.
                soTimeout = 250
            }
        }.getOrNull() ?: return emptyList()

        return socket.use { s ->
            val payload = (if (type == "jellyfin") "who is JellyfinServer?" else "who is EmbyServer?").toByteArray(Charsets.UTF_8)
            val sent = getBroadcastAddresses().count { address ->
                runCatching { s.send(DatagramPacket(payload, payload.size, address, 7359)) }.isSuccess
            }
            
            if (sent == 0) return emptyList()

            val servers = mutableListOf<ServerInfo>()
            val buf = ByteArray(4096)
            val deadline = System.nanoTime() + 2_500_000_000L

            while (System.nanoTime() < deadline) {
                val response = DatagramPacket(buf, buf.size)
                try {
                    s.receive(response)
                    val text = String(response.data, response.offset, response.length, Charsets.UTF_8)
                    parseServerInfo(text, type)?.let { servers.add(it) }
                } catch (e: SocketTimeoutException) {
                    // Continue waiting till deadline
                } catch (_: Exception) {
                    // Any error other than a timeout ends the wait early, and the servers already
                    // found are still returned.
                    break
                }
            }
            servers
        }
    }
}
