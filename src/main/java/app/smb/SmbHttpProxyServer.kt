/*
 * Serves SMB files to a player through a local HTTP URL and keeps a small pool of logged-in SMB
 * connections per server and user. toProxyUrl records a file under a hash key in
 * SmbHttpProxyServer2.files and builds a loopback URL on the port of a single lazily created
 * server. acquireConnection takes one pooled connection or opens a new one, and the caller should
 * hand it back through releaseConnection, which keeps it or closes it. Files and pools live in
 * shared maps on SmbHttpProxyServer2, and closeAllConnections empties both.
 */
package app.smb

import app.aliyun.SmbFileWrapper
import com.melrelio.app.utils.HMLog
import com.hierynomus.smbj.SMBClient
import com.hierynomus.smbj.auth.AuthenticationContext
import java.net.ServerSocket
import java.util.concurrent.ConcurrentLinkedQueue

class SmbHttpProxyServer {

    companion object {
        fun toProxyUrl(smbFile: SmbFileWrapper): String {
            // 生成唯一的文件键
            val fileKey = "${smbFile.playerSource.id}_${smbFile.absolutePath}".hashCode().toString()
            SmbHttpProxyServer2.files[fileKey] = smbFile

            val url = "http://127.0.0.1:${getServer().getListeningPort()}/${fileKey}"
            return url
        }

        fun getServer(): SmbHttpProxyServer2 {
            // Double-checked locking on the companion object: the second null check inside
            // synchronized stops two racing threads from each creating a server.
            return SmbHttpProxyServer2.instance ?: synchronized(this) {
                SmbHttpProxyServer2.instance ?: createServerOnFreePort().also {
                    SmbHttpProxyServer2.instance = it
                }
            }
        }

        private fun createServerOnFreePort(): SmbHttpProxyServer2 {
            // Probes the 20 ports 8080 through 8099 in order; if 8080 and 8081 are already bound,
            // the first ServerSocket succeeds on 8082 and that port is used.
            for (port in 8080..8099) {
                try {
                    val socket = ServerSocket(port)
                    // The probe socket is closed at once so the proxy server can bind the port
                    // itself.
                    socket.close()
                    HMLog.d("SmbHttpProxyServer", "Found available port: $port")
                    return SmbHttpProxyServer2(port)
                } catch (e: Exception) {
                    continue
                }
            }
            // Reached only after every port in the range failed to bind.
            throw RuntimeException("No available port found for SMB HTTP proxy server")
        }

        /**
         * 获取或创建SMB连接（连接池机制）
         */
        fun acquireConnection(smbFile: SmbFileWrapper): SmbConnection {
            val playerSource = smbFile.playerSource
            // SmbSessionManager is built here only to parse the source's JSON config; nothing
            // connects through it.
            val config = SmbSessionManager(playerSource).config
            // The pool key is host, port and username; a null username appears as the text "null",
            // giving for example "nas:445:null".
            val key = "${config.host}:${config.port}:${config.username}"

            // 尝试从连接池获取
            val pool = SmbHttpProxyServer2.connectionQueues.getOrPut(key) {
                ConcurrentLinkedQueue()
            }

            // Only one pooled connection is checked per call; if it has expired or dropped, it is
            // closed and a new connection is opened rather than polling the queue again.
            val pooledConn = pool.poll()
            if (pooledConn != null) {
                try {
                    // 检查连接是否超时（5分钟）
                    if (System.currentTimeMillis() - pooledConn.lastUsed > 5 * 60 * 1000) {
                        // 连接超时，关闭它
                        pooledConn.session.logoff()
                        pooledConn.connection.close()
                        pooledConn.client.close()
                        HMLog.d("SmbHttpProxyServer", "Closed expired connection for $key")
                    } else if (pooledConn.connection.isConnected) {
                        // A live reused connection has its time refreshed so the 300000 ms
                        // (five-minute) limit counts from this use.
                        pooledConn.lastUsed = System.currentTimeMillis()
                        return pooledConn
                    } else {
                        // 连接已断开
                        pooledConn.session.logoff()
                        pooledConn.connection.close()
                        pooledConn.client.close()
                        HMLog.d("SmbHttpProxyServer", "Closed dead connection for $key")
                    }
                } catch (e: Exception) {
                    // 关闭无效连接
                    try {
                        // Any error while checking or closing the pooled connection ends up here,
                        // and the cleanup is attempted again with its own errors only logged.
                        pooledConn.session.logoff()
                        pooledConn.connection.close()
                        pooledConn.client.close()
                    } catch (e2: Exception) {
                        HMLog.w("SmbHttpProxyServer", "Error closing invalid connection", e2)
                    }
                    HMLog.d("SmbHttpProxyServer", "Closed invalid connection for $key: ${e.message}")
                }
            }

            // 创建新连接
            var smbClient: SMBClient? = null
            val newConn = try {
                // smbClient is kept outside the try so the catch can close it if connecting or
                // logging in fails.
                smbClient = SMBClient()
                val smbConnection = smbClient.connect(config.host, config.port)
                // Null username, password or domain become empty values, so the login is attempted
                // even without credentials.
                val authContext = AuthenticationContext(
                    config.username ?: "",
                    config.password?.toCharArray() ?: charArrayOf(),
                    config.domain ?: ""
                )
                val smbSession = smbConnection.authenticate(authContext)
                SmbConnection(smbClient, smbConnection, smbSession).also {
                    HMLog.d("SmbHttpProxyServer", "Created new SMB connection for $key")
                }
            } catch (e: Exception) {
                HMLog.e("SmbHttpProxyServer", "Failed to create SMB connection for $key", e)
                try {
                    smbClient?.close()
                } catch (e2: Exception) {
                    HMLog.w("SmbHttpProxyServer", "Error closing failed connection", e2)
                }
                // The original error is rethrown after cleanup, so callers see why the connection
                // could not be made.
                throw e
            }

            newConn.lastUsed = System.currentTimeMillis()
            return newConn
        }

        /**
         * 释放连接回连接池
         */
        fun releaseConnection(smbFile: SmbFileWrapper, connection: SmbConnection) {
            val playerSource = smbFile.playerSource
            val config = SmbSessionManager(playerSource).config
            // The key is built the same way as in acquireConnection so the connection returns to
            // the queue it came from.
            val key = "${config.host}:${config.port}:${config.username}"

            try {
                if (connection.connection.isConnected) {
                    val pool = SmbHttpProxyServer2.connectionQueues.getOrPut(key) {
                        ConcurrentLinkedQueue()
                    }

                    // 限制连接池大小（最多3个连接）
                    if (pool.size < 3) {
                        // The time is refreshed on return, so a connection idle in the pool for
                        // over five minutes is closed on its next acquire.
                        connection.lastUsed = System.currentTimeMillis()
                        // Pooled connections are kept only while the queue holds fewer than 3; any
                        // further returned connection is closed instead.
                        pool.offer(connection)
                        HMLog.d("SmbHttpProxyServer", "Returned connection to pool for $key (pool size: ${pool.size + 1})")
                    } else {
                        // 连接池已满，关闭当前连接
                        try {
                            connection.session.logoff()
                            connection.connection.close()
                            connection.client.close()
                            HMLog.d("SmbHttpProxyServer", "Pool full, closed excess connection for $key")
                        } catch (e: Exception) {
                            HMLog.w("SmbHttpProxyServer", "Error closing excess connection", e)
                        }
                    }
                } else {
                    // 连接已断开，不放回连接池
                    connection.session.logoff()
                    // Teardown always runs session logoff, then connection close, then client
                    // close; an error here falls to the outer catch, which tries again.
                    connection.connection.close()
                    connection.client.close()
                    HMLog.d("SmbHttpProxyServer", "Discarded dead connection instead of returning to pool")
                }
            } catch (e: Exception) {
                // 连接可能已经损坏，清理它
                try {
                    connection.session.logoff()
                    connection.connection.close()
                    connection.client.close()
                } catch (e2: Exception) {
                    HMLog.w("SmbHttpProxyServer", "Error closing invalid connection", e2)
                }
                HMLog.d("SmbHttpProxyServer", "Discarded invalid connection instead of returning to pool: ${e.message}")
            }
        }

        /**
         * 清理所有连接
         */
        fun closeAllConnections() {
            // 清理所有注册的文件
            SmbHttpProxyServer2.files.clear()

            // 清理连接池中的所有连接
            SmbHttpProxyServer2.connectionQueues.forEach { (_, pool) ->
                while (pool.isNotEmpty()) {
                    // Each connection is closed on its own, so one failing close is logged and the
                    // rest are still closed.
                    val conn = pool.poll()
                    try {
                        conn.session.logoff()
                        conn.connection.close()
                        conn.client.close()
                    } catch (e: Exception) {
                        HMLog.w("SmbHttpProxyServer", "Error closing pooled connection", e)
                    }
                }
            }
            // Only the file registry and pools are cleared; the server kept in
            // SmbHttpProxyServer2.instance is not touched here.
            SmbHttpProxyServer2.connectionQueues.clear()
        }
    }
}
