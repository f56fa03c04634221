/*
 * Parses a player source's JSON into connection settings and opens, holds and closes one SMB
 * client, connection and session for that source. The config is read once in init, so a missing or
 * malformed config fails at construction. connect fills the three fields only after login
 * succeeds, and disconnect releases them. buildPlayerSource writes the parsed config back into a
 * new or existing source.
 */
package app.smb

import app.model.PlayerSource
import com.google.gson.Gson
import com.hierynomus.smbj.SMBClient
import com.hierynomus.smbj.auth.AuthenticationContext
import com.hierynomus.smbj.connection.Connection
import com.hierynomus.smbj.session.Session
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SmbSessionManager(internal val playerSource: PlayerSource) {

    internal var client: SMBClient? = null
    internal var connection: Connection? = null
    internal var session: Session? = null
    private val gson = Gson()

    val config: SmbConnectConfig

    init {
        val configJson = playerSource.connectConfig
        require(!configJson.isNullOrEmpty()) { "SMB connect config is empty" }

        // Any parse error is rethrown as IllegalArgumentException carrying the parser's message.
        config = try {
            gson.fromJson(configJson, SmbConnectConfig::class.java)
        } catch (e: Exception) {
            throw IllegalArgumentException("Invalid SMB connect config: ${e.message}")
        }
    }

    /**
     * Runs on the IO dispatcher because connecting and logging in block.
     */
    suspend fun connect() = withContext(Dispatchers.IO) {
        val smbClient = SMBClient()
        val smbConnection = smbClient.connect(config.host, config.port)
        val smbSession = try {
            smbConnection.authenticate(
                AuthenticationContext(
                    config.username ?: "",
                    config.password?.toCharArray() ?: charArrayOf(),
                    config.domain ?: ""
                )
            )
        } catch (e: Exception) {
            // On failed login, the connection is closed and then the client; the finally closes
            // the client even if closing the connection throws.
            try {
                smbConnection.close()
            } finally {
                smbClient.close()
            }
            throw e
        }
        // Assigned only after login succeeds, so a failed connect leaves the earlier fields
        // unchanged.
        client = smbClient
        connection = smbConnection
        session = smbSession
    }

    fun disconnect() {
        // Nested finally blocks attempt each close even if an earlier one throws, and always null
        // the fields; the null-safe calls make this harmless before connect.
        try {
            session?.logoff()
        } finally {
            try {
                connection?.close()
            } finally {
                try {
                    client?.close()
                } finally {
                    session = null
                    connection = null
                    client = null
                }
            }
        }
    }

    fun getSession(): Session? = session

    fun getPlayerSource() = playerSource

    /**
     * 根据已有 PlayerSource 和新的配置构建更新后的 PlayerSource
     */
    fun buildPlayerSource(
        existing: PlayerSource?,
        name: String
    ): PlayerSource {

        // A null username yields an empty user part, for example "nas:".
        val userInfo = "${config.host}:${config.username ?: ""}"

        val base = existing ?: PlayerSource(
            id = UUID.randomUUID().toString(),
            type = "smb",
            createAt = Date()
        )

        return base.copy(
            name = name.trim().ifEmpty { null } ?: "SMB Server",
            userInfo = userInfo,
            connectConfig = gson.toJson(config)
        )
    }

}
