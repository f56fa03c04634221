/*
 * Exposes a byte window of one SMB file, starting at offset and length bytes long, as an
 * InputStream. The constructor opens a read-only handle through reopenFile. Both read methods pull
 * data through fillBuffer, which reads up to 5 MB at the absolute file position into a buffer they
 * then copy out of. position counts bytes delivered relative to offset, while bufferPos and
 * bufferLimit mark the unread part of the buffer. close shuts the handle and passes the SMB
 * connection to SmbHttpProxyServer.releaseConnection.
 */
package app.smb

import app.aliyun.SmbFileWrapper
import com.melrelio.app.utils.HMLog
import com.hierynomus.msdtyp.AccessMask
import com.hierynomus.msfscc.FileAttributes
import com.hierynomus.mssmb2.SMB2CreateDisposition
import com.hierynomus.mssmb2.SMB2CreateOptions
import com.hierynomus.mssmb2.SMB2ShareAccess
import com.hierynomus.smbj.share.DiskShare
import com.hierynomus.smbj.share.File
import java.io.IOException
import java.io.InputStream

class SmbFileInputStream(
    private val share: DiskShare,
    private val filePath: String,
    private val offset: Long,
    private val length: Long,
    private val smbFile: SmbFileWrapper,
    private val connection: SmbConnection
) : InputStream() {

    /**
     * Bytes consumed so far, counted from offset. The next SMB read starts at position + offset,
     * so with offset 1000 and position 0 it starts at byte 1000.
     */
    private var position = 0L
    private var closed = false
    private val buffer = ByteArray(5 * 1024 * 1024) // 5 MB read buffer
    /**
     * bufferPos is the next unread index and bufferLimit the count of valid bytes. When bufferPos
     * >= bufferLimit the buffer is drained and must be refilled.
     */
    private var bufferPos = 0
    private var bufferLimit = 0
    /**
     * Null after closeFile. In that case fillBuffer leaves the buffer empty and reads report end
     * of stream.
     */
    private var openedFile: File? = null



    init {
        if (offset < 0 || length < 0) {
            throw IllegalArgumentException("Offset and length must be non-negative")
        }
        // Opening here makes the constructor throw IOException when the file cannot be opened, so
        // a constructed stream starts with an open handle.
        reopenFile()
    }

    override fun read(): Int {
        if (closed) throw IOException("Stream is closed")

        // Once length bytes have been delivered, end of stream is reported without touching SMB.
        if (position >= length) return -1

        if (bufferPos >= bufferLimit) {
            fillBuffer()
            // An empty fill means no more data, which is reported as end of stream. A read error
            // throws.
            if (bufferLimit == 0) return -1
        }

        // Masking with 0xFF turns the signed byte into 0..255, so byte value -1 is not mistaken
        // for end of stream.
        val result = buffer[bufferPos].toInt() and 0xFF
        bufferPos++
        position++
        return result
    }

    /**
     * The parameters offset and length shadow the properties, so the stream window is reached
     * through this.length. Here offset is the start index in targetBuffer.
     */
    override fun read(targetBuffer: ByteArray, offset: Int, length: Int): Int {
        if (closed) throw IOException("Stream is closed")

        if (position >= this.length) return -1

        // Requests are clipped to the window: with length 100, position 90 and a 50-byte request,
        // actualLength is 10.
        val actualLength = minOf(length.toLong(), this.length - position).toInt()
        if (actualLength <= 0) return 0

        var totalRead = 0
        var currentOffset = offset
        var remaining = actualLength

        try {
            // Copies in chunks and refills whenever the buffer is drained, so one call may span
            // several SMB reads.
            while (remaining > 0 && position < this.length) {
                if (bufferPos >= bufferLimit) {
                    fillBuffer()
                    if (bufferLimit == 0) break // No more data
                }

                val toCopy = minOf(remaining, bufferLimit - bufferPos)
                System.arraycopy(buffer, bufferPos, targetBuffer, currentOffset, toCopy)

                bufferPos += toCopy
                currentOffset += toCopy
                remaining -= toCopy
                totalRead += toCopy
                position += toCopy
            }

            // Returns -1 rather than 0 when nothing was copied, which happens when the first
            // refill yields no data.
            return if (totalRead > 0) totalRead else -1
        } catch (e: Exception) {
            HMLog.e("SmbFileInputStream", "Error reading from SMB file", e)
            throw IOException("Error reading from SMB file", e)
        }
    }

    override fun available(): Int {
        if (closed) return 0
        // Reports the rest of the window, capped at Int.MAX_VALUE because the result is an Int.
        return minOf((this.length - position), Int.MAX_VALUE.toLong()).toInt()
    }

    override fun markSupported(): Boolean = false

    override fun mark(readlimit: Int) {
        // Mark/reset not supported
    }

    override fun reset() {
        throw IOException("Mark/reset not supported")
    }

    override fun skip(n: Long): Long {
        if (closed) throw IOException("Stream is closed")

        // A negative n or an exhausted window gives 0. With 50 bytes left, skip(80) advances by
        // 50.
        val actualSkip = minOf(n.toLong(), this.length - position)
        if (actualSkip <= 0) return 0

        position += actualSkip
        // Buffered bytes belong to the old position, so the buffer is emptied and the next read
        // refills from the new position.
        bufferPos = 0
        bufferLimit = 0
        return actualSkip
    }

    /**
     * Refills from the absolute position position + offset. bufferLimit is left at 0 when the
     * stream is closed, at the window end, without a handle, or after a non-IO failure, and
     * callers read that as end of stream.
     */
    private fun fillBuffer() {
        if (closed) {
            bufferLimit = 0
            return
        }

        try {
            val currentPos = position + this.offset
            // Caps each SMB read at the buffer size: 12 MB left gives a 5 MB read, and 1 MB left
            // gives a 1 MB read.
            val remaining = minOf(buffer.size.toLong(), (this.length - position)).toInt()

            if (remaining <= 0) {
                bufferLimit = 0
                return
            }

            HMLog.d("SmbFileInputStream","Reading SMB file at offset $currentPos, bytes: $remaining")

            if (openedFile == null) {
                HMLog.e("SmbFileInputStream", "SMB file not opened")
                bufferLimit = 0
                return
            }

            try {
                val absolutePosition = position + offset
                val readSize = minOf(remaining, buffer.size)
                var bytesRead = openedFile!!.read(buffer, absolutePosition, 0, readSize)

                // A zero or negative count from the handle is stored as 0, which gives an empty
                // buffer.
                if (bytesRead <= 0) {
                    bytesRead = 0
                }

                bufferLimit = bytesRead
                bufferPos = 0

                HMLog.d(
                    "SmbFileInputStream",
                    "Direct SMB read: $bytesRead bytes at offset $absolutePosition"
                )

            } catch (e: Exception) {
                HMLog.e(
                    "SmbFileInputStream",
                    "Error in direct SMB read at offset ${position + offset}",
                    e
                )

                // Try to reopen and retry once
                try {
                    // After a failed read, the handle is closed, the file is reopened and the read
                    // is retried once. If the retry fails too, an IOException is thrown.
                    openedFile?.close()
                    reopenFile()

                    val absolutePosition = position + offset
                    val readSize = minOf(remaining, buffer.size)
                    var bytesRead = openedFile!!.read(buffer, absolutePosition, 0, readSize)

                    if (bytesRead <= 0) {
                        bytesRead = 0
                    }

                    bufferLimit = bytesRead
                    bufferPos = 0

                    HMLog.d("SmbFileInputStream", "Retry SMB read successful: $bytesRead bytes")

                } catch (retryException: Exception) {
                    HMLog.e("SmbFileInputStream", "Retry SMB read also failed", retryException)
                    bufferLimit = 0
                    throw IOException("Error reading from SMB file", retryException)
                }
            }

        } catch (e: IOException) {
            // Passes the retry's IOException through, so the generic catch below does not turn it
            // into an empty buffer.
            throw e
        } catch (e: Exception) {
            HMLog.e(
                "SmbFileInputStream",
                "Error filling buffer from SMB file at offset ${position + offset}",
                e
            )
            bufferLimit = 0
        }
    }

    /**
     * Calls after the first do nothing. closed and openedFile are reset in finally, so the stream
     * counts as closed even if closing the handle throws.
     */
    fun closeFile() {
        if (!closed) {
            try {
                openedFile?.close()

                HMLog.d("SmbFileInputStream", "SMB file closed: $filePath")
            } catch (e: Exception) {
                HMLog.w("SmbFileInputStream", "Error closing SMB file", e)
            } finally {
                closed = true
                openedFile = null
            }
        }
    }

    /**
     * Replaces openedFile with a new handle on filePath. Any failure is logged and rethrown as
     * IOException.
     */
    fun reopenFile() {
        val currentFilePath = filePath
        try {
                // Read-only handle. FILE_SHARE_READ lets other handles read the file at the same
                // time, FILE_OPEN fails on a missing file, and FILE_NON_DIRECTORY_FILE makes opening a directory path fail.
                openedFile = share.openFile(currentFilePath,
                    setOf(AccessMask.FILE_READ_DATA),
                    setOf(FileAttributes.FILE_ATTRIBUTE_NORMAL),
                    setOf(SMB2ShareAccess.FILE_SHARE_READ),
                    SMB2CreateDisposition.FILE_OPEN,
                    setOf(SMB2CreateOptions.FILE_NON_DIRECTORY_FILE)
                    )
                HMLog.d("SmbFileInputStream", "SMB file opened for reuse: $currentFilePath")

        } catch (e: Exception) {
            HMLog.e("SmbFileInputStream", "Failed to open SMB file: $currentFilePath", e)
            throw IOException("Failed to open SMB file: ${e.message}", e)
        }
    }

    /**
     * If releasing fails, the connection is logged off and closed here instead of being returned.
     */
    override fun close() {
        val conn = connection  // Capture reference

        try {
            closeFile()

            // Return connection to pool instead of closing
            SmbHttpProxyServer.releaseConnection(smbFile, conn)

            HMLog.d("SmbPooledFileInputStream", "Connection returned to pool")

        } catch (e: Exception) {
            HMLog.e("SmbPooledFileInputStream", "Error closing pooled file input stream", e)
            // Force close connection on error
            try {
                runCatching { conn.session.logoff() }
                conn.connection.close()
                conn.client.close()
            } catch (closeEx: Exception) {
                HMLog.w("SmbPooledFileInputStream", "Error closing SMB connection", closeEx)
            }
        }
    }

}
