/*
 * Copies a picked playlist into a new, randomly named .m3u file under the app's iptv-playlists
 * directory and returns that file's URI string. On any failure the partial file is deleted and the
 * error is rethrown.
 */
package app.data.playlist

import app.epg.IptvException
import app.data.store.IptvRepository
import android.net.Uri
import com.melrelio.app.R
import java.io.File
import java.util.UUID

suspend fun IptvRepository.importPlaylist(uri: Uri): String {
    val target = File(context.filesDir, "iptv-playlists").apply { mkdirs() }
    val outputFile = File(target, "${UUID.randomUUID()}.m3u")

    try {
        // A null stream from the resolver is reported as an invalid-channel error.
        val input = context.contentResolver.openInputStream(uri)
            ?: throw IptvException(R.string.add_channel_invalid)
        input.use { stream ->
            // Reads at most 16 MiB of the picked playlist.
            outputFile.outputStream().use { output -> output.write(stream.readLimited(16 * 1024 * 1024)) }
        }
        return outputFile.toURI().toString()
    } catch (err: Exception) {
        outputFile.delete()
        throw err
    }
}
