/*
 * Streams a window of an SMB file, `length` bytes starting at `startOffset`, through one large
 * in-memory buffer. The constructor checks the window and opens the remote file for read-only
 * access with shared reads. Reads drain the buffer and refill it with positional reads at
 * `startOffset` plus `currentPosition`. A failed positional read gets one reopen-and-retry before
 * an IOException is thrown. After `close`, reads and skips throw.
 */
package com.melrelio.app.service.smb

import android.util.Log
import com.hierynomus.msdtyp.AccessMask
import com.hierynomus.msfscc.FileAttributes
import com.hierynomus.smbj.share.DiskShare
import java.io.IOException
import java.io.InputStream

/**
 * InputStream that supports offset-based reading for SMB files
 */
open class SmbFileInputStream(
    private val diskShare: DiskShare,
    private val filePath: String,
    private val startOffset: Long,
    private val length: Long
) : InputStream() {
    
    companion object {
        private const val TAG = "SmbFileInputStream"
        
        /**
         * The buffer is allocated once per stream at this size, so every instance holds 5 MB even
         * for a tiny window, and each refill asks for at most this many bytes.
         */
        private const val BUFFER_SIZE = 5 * 1024 * 1024 // 5MB buffer
        private const val READ_AHEAD_SIZE = 128 * 1024 // 128KB
    }
    
    private var smbFile: com.hierynomus.smbj.share.File? = null
    /**
     * Counts bytes consumed within the window, not within the file, and never exceeds length; the
     * remote offset is always startOffset plus this value.
     */
    private var currentPosition = 0L
    private var closed = false
    private var buffer = ByteArray(BUFFER_SIZE)
    private var bufferPos = 0
    private var bufferLen = 0
    /**
     * Records the file offset of the most recent successful first-attempt refill.
     */
    private var lastReadOffset: Long = -1
    
    init {
        if (startOffset < 0 || length < 0) {
            throw IllegalArgumentException("Offset and length must be non-negative")
        }
        
        // Opening here makes a bad path or share error surface as an IOException from the
        // constructor, before any read.
        openSmbFile()
    }
    
    override fun read(): Int {
        if (closed) throw IOException("Stream is closed")
        if (currentPosition >= length) return -1
        
        // If buffer is empty, fill it
        if (bufferPos >= bufferLen) {
            fillBuffer()
            // An empty refill means the server returned nothing, the window is exhausted, or the
            // refill failed and was logged; all are reported as end of stream.
            if (bufferLen == 0) return -1
        }
        
        // Read from buffer
        val result = buffer[bufferPos++].toInt() and 0xFF
        currentPosition++
        
        return result
    }
    
    override fun read(targetBuffer: ByteArray, offset: Int, len: Int): Int {
        if (closed) throw IOException("Stream is closed")
        if (currentPosition >= length) return -1
        
        var bytesRead = 0
        var outputOffset = offset
        // Clamps the request to what is left of the window; with length 100, currentPosition 90
        // and len 64, remaining is 10.
        var remaining = minOf(len.toLong(), length - currentPosition).toInt()
        
        // Only a len of zero or less gets here, because currentPosition is already below length,
        // so 0 is returned as InputStream requires.
        if (remaining <= 0) return 0
        
        try {
            // Read from buffer first, then fill more if needed
            while (remaining > 0 && currentPosition < length) {
                if (bufferPos >= bufferLen) {
                    fillBuffer()
                    // An empty fill leaves bufferLen at 0, which ends the loop as if the stream
                    // had ended.
                    if (bufferLen == 0) break
                }
                
                val bytesFromBuffer = minOf(remaining, bufferLen - bufferPos)
                System.arraycopy(buffer, bufferPos, targetBuffer, outputOffset, bytesFromBuffer)
                
                bufferPos += bytesFromBuffer
                outputOffset += bytesFromBuffer
                remaining -= bytesFromBuffer
                bytesRead += bytesFromBuffer
                currentPosition += bytesFromBuffer
            }
            
            // Returns -1 only when not a single byte was copied, which means the first refill came
            // back empty.
            return if (bytesRead > 0) bytesRead else -1
        } catch (e: Exception) {
            Log.e(TAG, "Error reading from SMB file", e)
            throw IOException("Error reading from SMB file", e)
        }
    }
    
    private fun fillBuffer() {
        if (closed) {
            bufferLen = 0
            return
        }
        
        try {
            val remaining = length - currentPosition
            // With a 12 MB window and currentPosition at 10 MB, toRead is 2 MB; at the window's
            // end it is 0.
            val toRead = minOf(BUFFER_SIZE.toLong(), remaining).toInt()
            
            if (toRead <= 0) {
                bufferLen = 0
                return
            }
            
            // Read directly from SMB file at the calculated offset using positional read
            // Instead of seek + read, we read directly at the target offset
            smbFile?.let { file ->
                try {
                    val targetOffset = startOffset + currentPosition
                    
                    // Positional read at the target offset
                    val bytesRead = file.read(buffer, targetOffset, 0, minOf(toRead, BUFFER_SIZE))
                    // A zero or negative count from the server leaves the buffer empty, which
                    // callers treat as end of stream.
                    val actualBytesRead = if (bytesRead > 0) bytesRead else 0
                    
                    bufferLen = actualBytesRead
                    bufferPos = 0
                    lastReadOffset = targetOffset
                    Log.d(TAG, "Direct SMB read: $actualBytesRead bytes at offset $targetOffset")
                    
                } catch (e: Exception) {
                    Log.e(TAG, "Error in direct SMB read at offset ${startOffset + currentPosition}", e)
                    
                    // Try a simple fallback - reopen the file and read at position
                    try {
                        // The retry replaces the handle, so later refills use the reopened file;
                        // there is only one retry per refill.
                        smbFile?.close()
                        openSmbFile()
                        
                        val targetOffset = startOffset + currentPosition
                        val bytesRead = smbFile!!.read(buffer, targetOffset, 0, minOf(toRead, BUFFER_SIZE))
                        val actualBytesRead = if (bytesRead > 0) bytesRead else 0
                        
                        bufferLen = actualBytesRead
                        bufferPos = 0
                        Log.d(TAG, "Retry SMB read successful: $actualBytesRead bytes")
                        
                    } catch (retryException: Exception) {
                        Log.e(TAG, "Retry SMB read also failed", retryException)
                        bufferLen = 0
                        throw IOException("Error reading from SMB file", retryException)
                    }
                }
            } ?: run {
                // With no open handle the buffer stays empty, so the read reports end of stream
                // rather than failing.
                Log.e(TAG, "SMB file not opened")
                bufferLen = 0
            }
            
        } catch (e: IOException) {
            // Rethrown so the generic catch below does not swallow the retry failure.
            throw e
        } catch (e: Exception) {
            // Any other failure is only logged, and the empty buffer makes the current read end
            // early.
            Log.e(TAG, "Error filling buffer from SMB file at offset ${startOffset + currentPosition}", e)
            bufferLen = 0
        }
    }
    
    private fun openSmbFile() {
        try {
            smbFile = diskShare.openFile(
                filePath,
                setOf(AccessMask.FILE_READ_DATA),
                setOf(FileAttributes.FILE_ATTRIBUTE_NORMAL),
                setOf(com.hierynomus.mssmb2.SMB2ShareAccess.FILE_SHARE_READ),
                com.hierynomus.mssmb2.SMB2CreateDisposition.FILE_OPEN,
                setOf(com.hierynomus.mssmb2.SMB2CreateOptions.FILE_NON_DIRECTORY_FILE)
            )
            
        } catch (e: Exception) {
            Log.e(TAG, "Failed to open SMB file: $filePath", e)
            throw IOException("Failed to open SMB file: ${e.message}", e)
        }
    }
    
    override fun available(): Int {
        if (closed) return 0
        // Reports the unread rest of the window rather than what is buffered, capped at
        // Int.MAX_VALUE because the window length is a Long.
        return minOf(length - currentPosition, Int.MAX_VALUE.toLong()).toInt()
    }
    
    override fun skip(n: Long): Long {
        if (closed) throw IOException("Stream is closed")
        
        val actualSkip = minOf(n, length - currentPosition)
        if (actualSkip <= 0) return 0
        
        currentPosition += actualSkip
        // Discards the buffer so the next read refills from the new position, even when that
        // position was already buffered.
        bufferPos = bufferLen
        return actualSkip
    }
    
    override fun close() {
        if (!closed) {
            try {
                smbFile?.close()
            } catch (e: Exception) {
                Log.w(TAG, "Error closing SMB file", e)
            } finally {
                // Marked closed in finally so a failing close still blocks further reads, and a
                // second close does nothing.
                closed = true
                smbFile = null
            }
        }
    }
    
    override fun markSupported(): Boolean = false
    
    override fun mark(readlimit: Int) {
        // Not supported
    }
    
    /**
     * Marking is a no-op, so reset always fails.
     */
    override fun reset() {
        throw IOException("Mark/reset not supported")
    }
}
