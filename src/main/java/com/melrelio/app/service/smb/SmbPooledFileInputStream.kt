/*
 * Streams an SMB file through a connection borrowed from the proxy's pool. The pooled connection
 * stays open while the stream is read. Closing the stream hands the connection back to the pool
 * instead of dropping it.
 */
package com.melrelio.app.service.smb

import com.melrelio.app.data.model.SmbFileWrapper

import com.hierynomus.smbj.share.DiskShare

import io.sentry.android.core.SentryLogcatAdapter

import java.io.IOException

class SmbPooledFileInputStream @Throws(IOException::class) constructor(
    diskShare: DiskShare,
    filePath: String,
    startOffset: Long,
    length: Long,
    private val smbFile: SmbFileWrapper,
    private val smbConnection: SmbHttpProxyServer.Companion.SmbConnection
) : SmbFileInputStream(diskShare, filePath, startOffset, length) {
    
    companion object {
        private const val TAG = "SmbPooledFileInputStream"
    }
    
    /**
     * If closing the stream or returning the connection throws, the connection is closed outright,
     * so it is never pooled after a failed close.
     */
    override fun close() {
        try {
            super.close()
            // Return the SMB connection to the pool instead of closing it
            SmbHttpProxyServer.returnSmbConnection(smbFile, smbConnection)
        } catch (e: Exception) {
            SentryLogcatAdapter.e(TAG, "Error closing pooled file input stream", e)
            // If we can't close the stream properly, at least close the connection
            try {
                runCatching { smbConnection.session.close() }
                smbConnection.connection.close()
                smbConnection.client.close()
            } catch (connCloseEx: Exception) {
                SentryLogcatAdapter.w(TAG, "Error closing SMB connection", connCloseEx)
            }
        }
    }
}
