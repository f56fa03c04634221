package app.data.store

import com.melrelio.app.R
import java.io.ByteArrayOutputStream
import java.io.InputStream

object DownloadUtils {
    /**
     * Reads the whole stream into memory, at most [limit] bytes. A longer stream fails with
     * ResponseCodeException(error_playlist_response_too_large) instead of being cut short.
     */
    fun readBytesLimited(input: InputStream, limit: Int): ByteArray {
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(8192)
        var total = 0L
        while (true) {
            val n = input.read(buffer)
            if (n < 0) break
            total += n
            if (total > limit) throw ResponseCodeException(R.string.error_playlist_response_too_large)
            out.write(buffer, 0, n)
        }
        return out.toByteArray()
    }
}
