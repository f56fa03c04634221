/*
 * Relays TCP on the loopback address: each connection accepted on localPort is forwarded to port,
 * and the reply comes back at most chunk bytes per write with a pauseMs sleep after each write.
 * One daemon thread accepts connections and gives each one its own relay thread. close() closes
 * only the listening socket, which makes accept throw and ends the accept loop.
 */
package com.melrelio.app.ui.home.settings

import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

/** A slow link in front of a local server: each connection is passed on to [port], its answer handed back in small timed chunks. */
class SlowLink(private val port: Int, private val chunk: Int, private val pauseMs: Long) : AutoCloseable {
    /**
     * Port 0 lets the system pick a free port; callers read it through localPort.
     */
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    val localPort: Int get() = server.localPort

    init {
        thread(isDaemon = true) {
            while (true) {
                val client = runCatching { server.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { relay(client) }
            }
        }
    }

    private fun relay(client: Socket) = client.use {
        Socket(InetAddress.getLoopbackAddress(), port).use { upstream ->
            thread(isDaemon = true) { runCatching { client.getInputStream().copyTo(upstream.getOutputStream()) } }
            runCatching {
                val buffer = ByteArray(chunk)
                while (true) {
                    val n = upstream.getInputStream().read(buffer)
                    // A negative count means upstream closed its side; leaving the loop lets both
                    // use blocks close their sockets.
                    if (n < 0) break
                    client.getOutputStream().apply { write(buffer, 0, n); flush() }
                    Thread.sleep(pauseMs)
                }
            }
        }
    }

    override fun close() = server.close()
}
