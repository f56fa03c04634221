/*
 * Opens a fresh SMB session for the shared SmbSessionManager. It drops any previous connection,
 * creates a client, connects to the configured host and port, then authenticates, sending a null
 * username, password or domain as an empty string.
 */
package app.smb

import com.hierynomus.smbj.SMBClient
import com.hierynomus.smbj.auth.AuthenticationContext

/**
 * 负责建立/关闭 SMB 连接。
 */
class SmbConnector(private val session: SmbSessionManager) {
    
    suspend fun connect() {
        session.disconnect()
        val client = SMBClient()
        session.client = client
        session.connection = client.connect(session.config.host, session.config.port)
        val authContext = AuthenticationContext(
            session.config.username ?: "",
            (session.config.password ?: "").toCharArray(),
            session.config.domain ?: ""
        )
        session.session = session.connection!!.authenticate(authContext)
    }
}
