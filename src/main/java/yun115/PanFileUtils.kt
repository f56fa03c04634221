/*
 * Stream helpers for player components. They hash a file with SHA-256, read a stream into memory
 * under a fixed cap, and copy a stream to a file while checking its size and hash. Both hash paths
 * share one hex encoder that writes lowercase pairs, so expected hashes must be lowercase hex to
 * compare equal. Failed checks throw IllegalArgumentException through require.
 */
package yun115

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.security.MessageDigest

class PanFileUtils {
    companion object {
        /**
         * 256 × 1024 = 262,144 bytes, the most readLimited accepts.
         */
        private const val MAX_PLAYER_COMPONENT_BYTES = 256L * 1024L

        /**
         * %02x pads every byte to two digits: 0x0a becomes 0a, and a negative byte such as -1
         * becomes ff.
         */
        private fun ByteArray.toHex(): String = joinToString(separator = "", transform = { "%02x".format(it) })

        /**
         * With full 64 KiB reads, a 100 KiB file gives three onChunk calls: 64 KiB, 36 KiB, then
         * end of stream.
         */
        fun File.computeSha256(onChunk: () -> Unit): String {
            val digest = MessageDigest.getInstance("SHA-256")
            inputStream().use { input ->
                val buffer = ByteArray(65536)
                // onChunk runs before every read, including the last one that hits end of stream
                while (true) {
                    onChunk()
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            return digest.digest().toHex()
        }

        fun InputStream.readLimited(): ByteArray {
            val output = ByteArrayOutputStream()
            val buffer = ByteArray(8_192)
            var total = 0
            // The first read happens before the loop, so an empty stream returns an empty array.
            var read = read(buffer)
            while (read >= 0) {
                total += read
                // The check comes before the write, so an oversize chunk is never buffered; a
                // total of exactly 262,144 bytes still passes.
                require(total <= MAX_PLAYER_COMPONENT_BYTES)
                output.write(buffer, 0, read)
                read = read(buffer)
            }
            return output.toByteArray()
        }

        fun InputStream.copyVerified(
            output: FileOutputStream,
            expectedSize: Long,
            expectedSha256: String,
            onChunk: () -> Unit,
        ) {
            val digest = MessageDigest.getInstance("SHA-256")
            val buffer = ByteArray(65536)
            var total = 0L
            while (true) {
                onChunk()
                val read = read(buffer)
                if (read < 0) break
                total += read.toLong()
                // This fails as soon as the data runs past expectedSize, so an overlong stream
                // stops early. Bytes already written stay in output.
                require(total <= expectedSize) { "Player component exceeds declared size" }
                output.write(buffer, 0, read)
                digest.update(buffer, 0, read)
            }
            // A stream shorter than expectedSize also fails here, with the checksum message rather
            // than the size message.
            require(total == expectedSize && digest.digest().toHex() == expectedSha256) { "Player component checksum mismatch" }
        }
    }
}
