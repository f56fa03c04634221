/*
 * Copies the content behind a content URI into a new, randomly named .m3u file under the app's
 * iptv-playlists directory and returns that file's file: URI string.
 */
package app.epg

import app.data.store.IptvRepository
import android.net.Uri
import com.melrelio.app.R
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class CopyPlaylistToFile(private val repository: IptvRepository, private val uri: Uri) {
    suspend fun run(): String {
        val directory = File(repository.context.filesDir, "iptv-playlists").apply { mkdirs() }
        val target = File(directory, "${UUID.randomUUID()}.m3u")
        
        try {
            // The read passes a limit of 16777216 bytes (16 MiB). A null stream from the resolver
            // raises the read-file error.
            repository.context.contentResolver.openInputStream(uri)?.use { inputStream ->
                SentryFileOutputStream.Factory.create(FileOutputStream(target), target).use { outputStream ->
                    outputStream.write(inputStream.readBytesWithLimit(16777216))
                }
            } ?: throw IptvException(R.string.epg_error_read_file)
        } catch (e: Exception) {
            // Any failure removes the partly written target before rethrowing, so no orphan copy
            // remains.
            target.delete()
            throw e
        }
        
        return target.toURI().toString()
    }
}
