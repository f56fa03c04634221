/*
 * Serves files from SMB shares to local players over a loopback HTTP server, each file under a
 * random ID in a URL. generateProxyUrl registers a file in the shared caches and returns its URL.
 * serve later looks the ID up and streams the whole file or a single byte range. Streams borrow an
 * authenticated SMB connection from a per-server pool through getSmbConnection, and the stream
 * hands it back through returnSmbConnection when it is closed. All caches, the pool and the single
 * server instance live in the companion, so every caller shares them; stopServer empties them.
 */
package com.melrelio.app.service.smb

import com.melrelio.app.data.model.SmbFileWrapper

import com.hierynomus.smbj.SMBClient
import com.hierynomus.smbj.auth.AuthenticationContext
import com.hierynomus.smbj.connection.Connection
import com.hierynomus.smbj.session.Session
import com.hierynomus.smbj.share.DiskShare

import fi.iki.elonen.NanoHTTPD

import io.sentry.android.core.SentryLogcatAdapter

import java.io.IOException
import java.io.InputStream
import java.net.ServerSocket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.UUID

class SmbHttpProxyServer private constructor(private val port: Int) : NanoHTTPD("127.0.0.1", port) {
    companion object
    {
        private const val TAG = "SmbHttpProxyServer"

        // Lazily created single server; only getInstance assigns it, under the companion lock.
        private var instance: SmbHttpProxyServer? = null

        // Probes ports 8080 through 8099 (20 ports) by briefly binding and closing a socket, and
        // builds the server on the first one that binds. The server itself is not started here,
        // and another process can take the port between the probe and startServer. If all 20 ports
        // are busy it throws.
        private fun createServer():SmbHttpProxyServer
        {
            var portNumber = 8080
            while (portNumber<8100)
            {
                try
                {
                    val socket = ServerSocket(portNumber)
                    socket.close()
                    return  SmbHttpProxyServer(portNumber)
                }
                catch (_:Exception)
                {
                    portNumber++
                }
            }
            throw RuntimeException("No available port found for SMB HTTP proxy server")
        }

        // The unlocked read returns the existing instance quickly; the second check inside
        // synchronized stops two racing threads from each creating a server.
        fun getInstance(): SmbHttpProxyServer
        {
            return instance ?:
                synchronized(this) {
                    instance ?: createServer().also {
                        instance = it
                    }
                }
        }

        //Cache to store file references by generated file ID
        private val fileCache = ConcurrentHashMap<String, SmbFileWrapper>()

        //Random file IDs assigned per source and path
        private val fileIds = ConcurrentHashMap<String, String>()

        //Connection pool for reusing SMB connections
        data class SmbConnection(
            val client: SMBClient,
            val connection: Connection,
            val session: Session,
            var lastUsed: Long = System.currentTimeMillis()
        )
        // Keyed by "host:port:username", so users on the same server get separate queues of idle
        // connections.
        private val connectionPool = ConcurrentHashMap<String, ConcurrentLinkedQueue<SmbConnection>>()

        // Reuses the ID already given to the same source ID and path, so repeated calls for one
        // file give the same URL until clearCache forgets it.
        private fun generateFileId(smbFile: SmbFileWrapper): String
        {
            val input = "${smbFile.playerSource.id}_${smbFile.absolutePath}"
            return fileIds.getOrPut(input) { UUID.randomUUID().toString() }
        }

        // The file must be registered here before serve can find it; an unregistered ID gets 404.
        // Calling this also creates the server if needed, but does not start it.
        fun generateProxyUrl(smbFile:SmbFileWrapper):String
        {
            val fileId = generateFileId(smbFile)
            fileCache[fileId] = smbFile
            val serverUrl = "http://127.0.0.1:${getInstance().listeningPort}/$fileId"
            return  serverUrl
        }

        // Takes at most one idle connection from this server's queue and checks it before reuse. A
        // new client, connection and session are built only when the queue is empty or the pooled
        // one was discarded. The caller owns the result until it passes it to returnSmbConnection
        // or closes it.
        fun getSmbConnection(smbFile: SmbFileWrapper): SmbConnection {
            val smbClient = SmbClient(smbFile.playerSource)
            val connectConfig = smbClient.connectConfig
            val connectionKey = "${connectConfig.host}:${connectConfig.port}:${connectConfig.username}"
            
            // Try to get an existing connection from the pool
            val connectionQueue = connectionPool.getOrPut(connectionKey) { 
                ConcurrentLinkedQueue() 
            }
            
            var connection: SmbConnection? = connectionQueue.poll()
            
            // Check if connection is still valid
            if (connection != null) {
                try {
                    val timeSinceLastUse = System.currentTimeMillis() - connection.lastUsed
                    // A connection idle for more than 300000 ms is closed rather than reused; for
                    // example one last used 6 minutes ago is replaced.
                    val isConnectionStale = timeSinceLastUse > 300000 // 5 minutes
                    
                    if (isConnectionStale || !connection.connection.isConnected()) {
                        // Connection is stale or closed, close it and create a new one
                        connection.session.close()
                        connection.connection.close()
                        connection.client.close()
                        connection = null
                    }
                } catch (e: Exception) {
                    // Connection is badly broken, close it and create a new one
                    try {
                        connection!!.session.close()
                        connection.connection.close()
                        connection.client.close()
                    } catch (closeEx: Exception) {
                        // Ignore errors when closing broken connection
                        SentryLogcatAdapter.w(TAG, "Error closing invalid connection", closeEx)
                    }
                    e.message
                    connection = null
                }
            }
            
            // If no valid connection from pool, create a new one
            if (connection == null) {
                var client: SMBClient? = null
                try {
                    client = SMBClient()
                    val conn = client.connect(connectConfig.host, connectConfig.port)
                    val authContext = AuthenticationContext(
                        connectConfig.username ?: "",
                        connectConfig.password?.toCharArray() ?: charArrayOf(),
                        connectConfig.domain ?: ""
                    )
                    val session = conn.authenticate(authContext)
                    connection = SmbConnection(client, conn, session)
                } catch (e: Exception) {
                    // Only the client is closed on failure, since any connection or session made
                    // so far belongs to it; the error is then rethrown to the caller.
                    client?.close()
                    SentryLogcatAdapter.e(TAG, "Failed to create SMB connection for $connectionKey", e)
                    throw e
                }
            }
            
            // Stamped on checkout as well, so the idle age is measured from the last borrow or
            // return.
            connection.lastUsed = System.currentTimeMillis()
            return connection
        }

        // Must get the same file's source as the borrow so the same pool key is rebuilt. A
        // disconnected connection is closed instead of pooled.
        fun returnSmbConnection(smbFile: SmbFileWrapper, connection: SmbConnection) {
            val smbClient = SmbClient(smbFile.playerSource)
            val connectConfig = smbClient.connectConfig
            val connectionKey = "${connectConfig.host}:${connectConfig.port}:${connectConfig.username}"
            
            // Validate connection health before returning to pool
            try {
                if (!connection.connection.isConnected()) {
                    // Connection is broken, close it instead of returning to pool
                    connection.session.close()
                    connection.connection.close()
                    connection.client.close()
                    return
                }
            } catch (e: Exception) {
                // Connection is broken, close it instead of returning to pool
                try {
                    connection.session.close()
                    connection.connection.close()
                    connection.client.close()
                } catch (closeEx: Exception) {
                    SentryLogcatAdapter.w(TAG, "Error closing invalid connection", closeEx)
                }
                e.message
                return
            }
            
            val connectionQueue = connectionPool.getOrPut(connectionKey) { 
                ConcurrentLinkedQueue() 
            }
            
            // Return connection to pool if healthy and pool isn't full
            if (connectionQueue.size < 3) { // Max 3 connections per server
                connection.lastUsed = System.currentTimeMillis()
                connectionQueue.offer(connection)
                connectionQueue.size
            } else {
                // Pool is full, close extra connection
                try {
                    connection.session.close()
                    connection.connection.close()
                    connection.client.close()
                } catch (closeEx: Exception) {
                    SentryLogcatAdapter.w(TAG, "Error closing excess connection", closeEx)
                }
            }
        }

        // Besides closing all idle connections, this forgets every file ID, so earlier proxy URLs
        // return 404 afterwards. Connections currently held by open streams are not in the pool
        // and are not closed here.
        fun clearCache()
        {
            fileCache.clear()
            fileIds.clear()
            // Clear connection pool
            connectionPool.values.forEach { queue ->
                while (queue.isNotEmpty()) {
                    val connection = queue.poll()
                    try {
                        connection.session.close()
                        connection.connection.close()
                        connection.client.close()
                    } catch (e: Exception) {
                        SentryLogcatAdapter.w(TAG, "Error closing pooled connection", e)
                    }
                }
            }
            connectionPool.clear()
        }
    }

    /**
     * Closes every idle connection for the file's server, not only the one that failed. Errors are
     * logged and never thrown.
     */
    private fun clearConnectionPoolForServer(smbFile: SmbFileWrapper) {
        try {
            val smbClient = SmbClient(smbFile.playerSource)
            val connectConfig = smbClient.connectConfig
            val connectionKey = "${connectConfig.host}:${connectConfig.port}:${connectConfig.username}"
            
            val connectionQueue = connectionPool[connectionKey]
            if (connectionQueue != null) {
                while (connectionQueue.isNotEmpty()) {
                    val connection = connectionQueue.poll()
                    try {
                        connection.session.close()
                        connection.connection.close()
                        connection.client.close()
                    } catch (e: Exception) {
                        SentryLogcatAdapter.w(TAG, "Error closing connection during pool clear", e)
                    }
                }
            }
        } catch (e: Exception) {
            SentryLogcatAdapter.w(TAG, "Error clearing connection pool", e)
        }
    }

    /**
     * Matching ignores case, so "MKV" gives "video/x-matroska"; a null or unknown extension falls
     * back to "application/octet-stream".
     */
    private fun getMimeType(extension: String?): String {
        return when (extension?.lowercase()) {
            "mp4" -> "video/mp4"
            "mkv" -> "video/x-matroska"
            "avi" -> "video/x-msvideo"
            "mov" -> "video/quicktime"
            "wmv" -> "video/x-ms-wmv"
            "flv" -> "video/x-flv"
            "webm" -> "video/webm"
            "m4v" -> "video/mp4"
            "3gp" -> "video/3gpp"
            "ts" -> "video/mp2t"
            "m3u8" -> "application/vnd.apple.mpegurl"
            else -> "application/octet-stream"
        }
    }

    /**
     * Makes two attempts in total (maxRetries is 1), waiting 200 ms in between. Each attempt
     * borrows a connection, opens the file's share and wraps the file in a stream. The stream
     * returns the connection to the pool on close.
     */
    private fun getSmbFileInputStream(smbFile: SmbFileWrapper, offset: Long = 0, length: Long = -1): InputStream {
        val maxRetries = 1
        var lastException: Exception? = null
        
        for (attempt in 0..maxRetries) {
            var smbConnection: SmbConnection? = null
            try {
                smbFile.absolutePath
                
                // Use a method to get a dedicated connection for streaming
                smbConnection = getSmbConnection(smbFile)
                
                val diskShare = smbConnection.session.connectShare(smbFile.shareName) as DiskShare
                
                val path = smbFile.path


                // A positive length is used as given. Otherwise the length runs from offset to the
                // end of the file, for example size 1000 and offset 0 gives 1000. An unknown size
                // counts as 0 here.
                val actualLength = if (length > 0) length else (smbFile.size ?: 0L) - offset
                
                // Create the SMBFileInputStream with the SMB connection management
                val inputStream = SmbPooledFileInputStream(
                    diskShare,
                    path,
                    offset,
                    actualLength,
                    smbFile,
                    smbConnection
                )
                
                return inputStream
            } catch (e: Exception) {
                lastException = e
                SentryLogcatAdapter.w(TAG, "Attempt ${attempt + 1} failed: ${e.message}")
                // The connection never reached a stream, so it is closed here rather than returned
                // to the pool.
                smbConnection?.let {
                    try {
                        it.session.close()
                        it.connection.close()
                        it.client.close()
                    } catch (closeEx: Exception) {
                        SentryLogcatAdapter.w(TAG, "Error closing failed connection", closeEx)
                    }
                }
                
                // Clear any bad connections from the pool
                clearConnectionPoolForServer(smbFile)
                
                if (attempt < maxRetries) {
                    // Wait before retrying
                    Thread.sleep(200L)
                }
            }
        }
        
        // If all attempts failed, throw the last exception
        SentryLogcatAdapter.e(TAG, "Failed to create SMB file input stream after ${maxRetries + 1} attempts", lastException)
        throw lastException ?: RuntimeException("Failed to create SMB file input stream")
    }

    /**
     * Turns a "bytes=" header into inclusive (start, end) pairs, dropping parts that cannot be
     * satisfied. With fileSize 1000: "0-499" gives (0,499), "500-" gives (500,999), "-200" gives
     * (800,999), "900-2000" is clamped to (900,999), and "1200-" is dropped. A non-numeric part
     * throws; the pairs parsed before it are kept and the rest are skipped.
     */
    private fun parseRangeHeader(rangeHeader: String, fileSize: Long): List<Pair<Long, Long>> {
        val ranges = mutableListOf<Pair<Long, Long>>()
        
        try {
            val rangeValue = rangeHeader.removePrefix("bytes=")
            val parts = rangeValue.split(",")
            
            for (part in parts) {
                val trimmed = part.trim()
                val rangeParts = trimmed.split("-")
                
                if (rangeParts.size == 2) {
                    val start = if (rangeParts[0].isEmpty()) maxOf(0L, fileSize - rangeParts[1].toLong()) else rangeParts[0].toLong()
                    val end = if (rangeParts[0].isEmpty() || rangeParts[1].isEmpty()) fileSize - 1 else rangeParts[1].toLong()
                    
                    if (start <= end && start < fileSize) {
                        ranges.add(Pair(start, minOf(end, fileSize - 1)))
                    }
                }
            }
        } catch (e: Exception) {
            SentryLogcatAdapter.e(TAG, "Error parsing range header: $rangeHeader", e)
        }
        
        return ranges
    }

    /**
     * Replies 200 with the whole file. The declared length is the recorded size, or 0 when the
     * size is unknown.
     */
    private fun serveFullFile(smbFile: SmbFileWrapper): Response {
        return try {
            val inputStream = getSmbFileInputStream(smbFile)
            val fileSize = smbFile.size ?: 0L
            val mimeType = getMimeType(smbFile.fileExtension)
            
            val response = newFixedLengthResponse(Response.Status.OK, mimeType, inputStream, fileSize)
            response.addHeader("Accept-Ranges", "bytes")
            response.addHeader("Content-Length", fileSize.toString())
            
            response
        } catch (e: Exception) {
            SentryLogcatAdapter.e(TAG, "Error serving full file", e)
            newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "Error reading file: ${e.message}")
        }
    }

    /**
     * Only the first parsed range is sent. For example, "bytes=-200" on a 1000-byte file gives
     * start 800 and end 999, so 200 bytes go out with Content-Range "bytes 800-999/1000". If no
     * range parses, the reply is 416.
     */
    private fun serveRangeRequest(smbFile: SmbFileWrapper, rangeHeader: String): Response {
        return try {
            val fileSize = smbFile.size ?: 0L
            val ranges = parseRangeHeader(rangeHeader, fileSize)
            
            if (ranges.isEmpty()) {
                return newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, "text/plain", "Invalid range")
            }
            
            // For simplicity, handle only the first range
            val (start, end) = ranges[0]
            val contentLength = end - start + 1

            val inputStream = getSmbFileInputStream(smbFile, start, contentLength)
            val mimeType = getMimeType(smbFile.fileExtension)
            
            val response = newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mimeType, inputStream, contentLength)
            response.addHeader("Accept-Ranges", "bytes")
            response.addHeader("Content-Range", "bytes $start-$end/$fileSize")
            response.addHeader("Content-Length", contentLength.toString())
            
            response
        } catch (e: Exception) {
            SentryLogcatAdapter.e(TAG, "Error serving range request", e)
            newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "Error reading file range: ${e.message}")
        }
    }

    /**
     * The URI path without its leading slash is the file ID from generateProxyUrl; for example
     * "/abc" looks up "abc".
     */
    override fun serve(session: IHTTPSession): Response {
        val uri = session.uri
        
        return try {
            // Extract file ID from URI
            val fileId = uri.removePrefix("/")
            val smbFile = fileCache[fileId] ?: return newFixedLengthResponse(
                Response.Status.NOT_FOUND, 
                "text/plain", 
                "File not found"
            )
            
            // Check for range header
            val rangeHeader = session.headers["range"]
            
            if (rangeHeader != null) {
                serveRangeRequest(smbFile, rangeHeader)
            } else {
                serveFullFile(smbFile)
            }
        } catch (e: Exception) {
            SentryLogcatAdapter.e(TAG, "Error serving request", e)
            newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR, 
                "text/plain", 
                "Internal server error: ${e.message}"
            )
        }
    }

    /**
     * Rethrows any start failure after logging it, so the caller learns that the server is not
     * listening.
     */
    @Throws(IOException::class)
    fun startServer() {
        try {
            start()
            listeningPort
        } catch (e: Exception) {
            SentryLogcatAdapter.e(TAG, "Failed to start SMB HTTP Proxy Server", e)
            throw e
        }
    }

    /**
     * Stopping also runs clearCache, so a restarted server no longer serves any earlier URL.
     * Errors are only logged.
     */
    fun stopServer() {
        try {
            stop()
            clearCache()
        } catch (e: Exception) {
            SentryLogcatAdapter.e(TAG, "Error stopping SMB HTTP Proxy Server", e)
        }
    }
}
