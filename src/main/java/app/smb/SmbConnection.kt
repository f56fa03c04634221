/*
 * Bundles one open SMB client, its connection and logged-in session, with a last-use time in
 * milliseconds for pool expiry.
 */
package app.smb

import com.hierynomus.smbj.SMBClient
import com.hierynomus.smbj.connection.Connection
import com.hierynomus.smbj.session.Session

data class SmbConnection(
    val client: SMBClient,
    val connection: Connection,
    val session: Session,
    var lastUsed: Long = System.currentTimeMillis()
)
