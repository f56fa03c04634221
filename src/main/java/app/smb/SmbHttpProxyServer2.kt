/*
 * Serves registered SMB files over HTTP, bound to 127.0.0.1. serve maps the request path to an
 * SmbFileWrapper in files and then sends either the whole file or the first requested byte range.
 * Both paths call openStream, which takes a connection from connectionPool, connects to the share
 * and wraps it in an SmbFileInputStream. The response body reads from that stream, and closing the
 * stream hands the connection back. When stream creation fails, the matching queue in
 * connectionQueues is cleared and creation is tried once more.
 */
package app.smb

import app.aliyun.SmbFileWrapper
import com.melrelio.app.utils.HMLog
import com.hierynomus.smbj.share.DiskShare
import fi.iki.elonen.NanoHTTPD
import java.net.SocketException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * HTTP server that streams SMB files, with support for range requests and pooled SMB connections
 */
class SmbHttpProxyServer2(port: Int) : NanoHTTPD("127.0.0.1", port) {

    companion object {
        /**
         * Keyed by the request path without its leading slash, so an entry under "movie.mkv" is
         * served at "/movie.mkv".
         */
        val files: ConcurrentHashMap<String, SmbFileWrapper> = ConcurrentHashMap()
        /**
         * Keyed by "host:port:username" taken from the source's SmbSessionManager config.
         * openStream empties a key's queue when stream creation fails.
         */
        val connectionQueues: ConcurrentHashMap<String , ConcurrentLinkedQueue<SmbConnection>> = ConcurrentHashMap()
        @Volatile
        var instance: SmbHttpProxyServer2? = null

        /**
         * Refers to the SmbHttpProxyServer object, which supplies acquireConnection,
         * closeAllConnections and getServer here.
         */
        val connectionPool = SmbHttpProxyServer


        /**
         * Open a stream with automatic connection management
         */
        fun openStream(
            file: SmbFileWrapper,
            offset: Long,
            length: Long
        ): SmbFileInputStream {
            // Two attempts in total, with a 200 ms pause between them.
            val maxRetries = 2
            var lastException: Exception? = null

            for (attempt in 0 until maxRetries) {
                try {
                    HMLog.d(
                        "SmbHttpProxyServer",
                    "Attempt ${attempt + 1} to get SMB connection for ${file.absolutePath}"
                    )

                    // Acquire a pooled connection
                    val pooledConnection = connectionPool.acquireConnection(file)

                    try {
                        // A failure after the connection is acquired shuts that connection down
                        // before rethrowing, so it is not left open.
                        val share = pooledConnection.session.connectShare(file.shareName) as DiskShare
                        HMLog.d("SmbHttpProxyServer", "Successfully got SMB connection from pool")

                        // A length of 0 or less means up to the end of the file. With offset 0 and
                        // size 1000 the length is 1000, and a null size gives 0 - offset.
                        return SmbFileInputStream(
                            share,
                            file.path,
                            offset,
                            if (length > 0) length else (file.size ?: 0) - offset,
                            file,
                            pooledConnection
                        )
                    } catch (e: Exception) {
                        runCatching { pooledConnection.session.logoff() }
                        runCatching { pooledConnection.connection.close() }
                        runCatching { pooledConnection.client.close() }
                        throw e
                    }

                } catch (e: Exception) {
                    lastException = e
                    HMLog.w("SmbHttpProxyServer", "Attempt ${attempt + 1} failed: ${e.message}")

                    // Clear pool for this config on failure
                    try {
                        // Rebuilds the key from the file's playerSource in the same format as
                        // connectionQueues. Every connection queued under it is logged off and
                        // closed.
                        val smbSessionManager = SmbSessionManager(file.playerSource)
                        val config = smbSessionManager.config
                        val key = "${config.host}:${config.port}:${config.username}"
                        connectionQueues[key]?.let { queue ->
                            while (queue.isNotEmpty()) {
                                val conn = queue.poll()
                                try {
                                    conn.session.logoff()
                                    conn.connection.close()
                                    conn.client.close()
                                } catch (closeEx: Exception) {
                                    HMLog.w(
                                        "SmbHttpProxyServer",
                                        "Error closing connection during pool clear",
                                        closeEx
                                    )
                                }
                            }
                            HMLog.d("SmbHttpProxyServer", "Cleared connection pool for $key")
                        }
                    } catch (clearEx: Exception) {
                        HMLog.w(
                            "SmbHttpProxyServer",
                            "Error clearing connection pool",
                            clearEx
                        )
                    }

                    if (attempt < maxRetries - 1) {
                        Thread.sleep(200L) // Brief pause before next attempt
                    }
                }
            }
            HMLog.e("SmbHttpProxyServer", "Failed to create SMB file input stream after $maxRetries attempts",  lastException)
            // Rethrows the last attempt's exception.
            throw lastException ?: RuntimeException("Failed to create SMB file input stream")
        }

        /**
         * Parses "bytes=a-b[,c-d...]" into inclusive (start, end) pairs capped at fileSize - 1.
         * With size 1000, "bytes=100-" gives (100, 999) and "bytes=0-5000" gives (0, 999). An
         * empty start asks for the final bytes, so "-500" gives (500, 999). A range is dropped when start > end
         * or start >= fileSize. A non-numeric part stops parsing, and only the ranges found before
         * it are returned.
         */
        fun parseRanges(rangeHeader: String, fileSize: Long): ArrayList<Pair<Long, Long>> {
            val result = ArrayList<Pair<Long, Long>>()

            try {
                val ranges: List<String> = rangeHeader.substringAfter("bytes=").split(",")

                for (range in ranges) {
                    val trimmed = range.trim()
                    val parts = trimmed.split("-")

                    // A piece without exactly one dash, such as "100" or "1-2-3", is skipped and
                    // parsing continues.
                    if (parts.size == 2) {
                        val start = if (parts[0].isEmpty()) maxOf(0L, fileSize - parts[1].toLong()) else parts[0].toLong()
                        val end = if (parts[1].isEmpty() || parts[0].isEmpty()) fileSize - 1 else parts[1].toLong()

                        if (start <= end && start < fileSize) {
                            result.add(Pair(start, minOf(end, fileSize - 1)))
                        }
                    }
                }
            } catch (e: Exception) {
                HMLog.e("SmbHttpProxyServer", "Error parsing range header: $rangeHeader", e)
            }

            return result
        }

        /**
         * Sends the whole file with status 200 and Accept-Ranges, so clients know they may seek
         * with range requests. The length is file.size, or 0 when it is null. A failure while
         * opening yields a 500 text response.
         */
        fun serveFullFile(file: SmbFileWrapper): Response {
            return try {
                val stream = openStream(file, 0, -1)
                val fileSize = file.size ?: 0

                val response = newFixedLengthResponse(
                    Response.Status.OK,
                    getMimeType(file.extension),
                    stream,
                    fileSize
                )

                response.addHeader("Accept-Ranges", "bytes")
                response.addHeader("Content-Length", fileSize.toString())
                response

            } catch (e: Exception) {
                HMLog.e("SmbHttpProxyServer", "Error serving full file", e)
                newFixedLengthResponse(
                    Response.Status.INTERNAL_ERROR,
                    "text/plain",
                    "Error reading file: ${e.message}"
                )
            }
        }

        fun serveRangeFile(file: SmbFileWrapper, rangeHeader: String): Response {
            return try {
                val fileSize = file.size ?: 0
                val ranges = parseRanges(rangeHeader, fileSize)

                // Empty when every range was dropped, and always empty for a size of 0, since
                // start < fileSize cannot hold then.
                if (ranges.isEmpty()) {
                    return newFixedLengthResponse(
                        Response.Status.RANGE_NOT_SATISFIABLE,
                        "text/plain",
                        "Invalid range"
                    )
                }

                // For "bytes=100-199,500-" on 1000 bytes, the reply covers 100-199 with
                // contentLength 100 and Content-Range "bytes 100-199/1000".
                val range = ranges[0] // Handle first range only
                val start = range.first
                val end = range.second
                val contentLength = end - start + 1

                HMLog.d("SmbHttpProxyServer", "Serving range: $start-$end/$fileSize")

                // contentLength is at least 1 here, so openStream uses it as given rather than
                // computing the rest of the file.
                val stream = openStream(file, start, contentLength)

                val response = newFixedLengthResponse(
                    Response.Status.PARTIAL_CONTENT,
                    getMimeType(file.extension),
                    stream,
                    contentLength
                )

                response.addHeader("Accept-Ranges", "bytes")
                response.addHeader("Content-Range", "bytes $start-$end/$fileSize")
                response.addHeader("Content-Length", contentLength.toString())

                response

            } catch (e: Exception) {
                HMLog.e("SmbHttpProxyServer", "Error serving range request", e)
                newFixedLengthResponse(
                    Response.Status.INTERNAL_ERROR,
                    "text/plain",
                    "Error reading file range: ${e.message}"
                )
            }
        }

        /**
         * Case-insensitive. A null or unlisted extension gives application/octet-stream.
         */
        fun getMimeType(extension: String?): String {
            return when (extension?.lowercase()) {
                "mp4", "m4v" -> "video/mp4"
                "avi" -> "video/x-msvideo"
                "mkv" -> "video/x-matroska"
                "mov" -> "video/quicktime"
                "wmv" -> "video/x-ms-wmv"
                "flv" -> "video/x-flv"
                "webm" -> "video/webm"
                "3gp" -> "video/3gpp"
                "ts" -> "video/mp2t"
                "m3u8" -> "application/vnd.apple.mpegurl"
                else -> "application/octet-stream"
            }
        }
    }

    /**
     * Startup failures are logged and rethrown to the caller.
     */
    @Throws(SocketException::class)
    fun startServer() {
        try {
            start()
            HMLog.i("SmbHttpProxyServer", "SMB HTTP Proxy Server started on port ${listeningPort}")
        } catch (e: Exception) {
            HMLog.e("SmbHttpProxyServer",  "Failed to start SMB HTTP Proxy Server", e)
            throw e
        }
    }

    /**
     * Stops accepting requests before closing the pooled connections. Any error is only logged.
     */
    fun stopServer() {
        try {
            stop()
            connectionPool.closeAllConnections()
            HMLog.i("SmbHttpProxyServer", "SMB HTTP Proxy Server stopped")
        } catch (e: Exception) {
            HMLog.e( "SmbHttpProxyServer","Error stopping SMB HTTP Proxy Server", e)
        }
    }

    override fun serve(session: IHTTPSession): Response {

        val uri = session.uri
        HMLog.d("SmbHttpProxyServer", "Serving request: $uri")

        try {
            // Parse file path from URI
            val path = uri.substringAfter("/")

            // Look up the registered SMB file
            val file = files[path]
            // Unregistered paths get 404.
            if (file == null) return newFixedLengthResponse(
                Response.Status.NOT_FOUND,
                "text/plain",
                "File not found"
            )

            // NanoHTTPD stores header names in lowercase, so "range" matches a Range header
            // written in any case. An invalid range leads to 416 in serveRangeFile.
            val rangeHeader = session.headers["range"]

            return if (rangeHeader != null) {
                // Handle range request
                Companion.serveRangeFile(file, rangeHeader)
            } else {
                // Handle full file request
                Companion.serveFullFile(file)
            }

        } catch (e: Exception) {
            HMLog.e("SmbHttpProxyServer",  "Error serving request", e)
            return newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "text/plain",
                "Internal server error: ${e.message}"
            )
        }
    }
}
