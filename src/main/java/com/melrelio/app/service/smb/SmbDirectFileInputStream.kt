/*
 * Reads a range of one SMB file through SmbFileInputStream while owning the SMBJ client,
 * connection and session that were opened just for it. Closing the stream releases all of them.
 */
package com.melrelio.app.service.smb

import com.hierynomus.smbj.SMBClient
import com.hierynomus.smbj.connection.Connection
import com.hierynomus.smbj.session.Session
import com.hierynomus.smbj.share.DiskShare
import io.sentry.android.core.SentryLogcatAdapter

class SmbDirectFileInputStream @Throws(java.io.IOException::class) constructor(
    diskShare: DiskShare,
    filePath: String,
    startOffset: Long,
    length: Long,
    private val smbClient: SMBClient,
    private val connection: Connection,
    private val session: Session
) : SmbFileInputStream(diskShare, filePath, startOffset, length) {

    /**
     * The parent stream is closed first, then session, connection and client in that order. Each
     * close has its own try, so a failure is logged and does not stop the rest from closing.
     */
    override fun close() {
        try {
            super.close()
        } catch (e: Exception) {
            SentryLogcatAdapter.e(TAG, "Error closing SMB direct connection", e)
        }
        listOf<AutoCloseable>(session, connection, smbClient).forEach { closeable ->
            try {
                closeable.close()
            } catch (e: Exception) {
                SentryLogcatAdapter.e(TAG, "Error closing SMB direct connection", e)
            }
        }
    }

    companion object {
        private const val TAG = "SmbDirectFileInputStream"
    }
}
