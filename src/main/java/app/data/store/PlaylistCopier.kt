/*
 * Copies the content behind a Uri into a new, randomly named .m3u file under
 * filesDir/iptv-playlists and returns that file's URI string.
 */
package app.data.store

import app.epg.IptvException
import android.net.Uri
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class PlaylistCopier(
  val repo: IptvRepository,
  val uri: Uri,
) {
  suspend fun copy(): String {
    val ctx = repo.context
    val dir = File(ctx.filesDir, "iptv-playlists").apply { mkdirs() }
    val dest = File(dir, UUID.randomUUID().toString() + ".m3u")
    try {
      ctx.contentResolver.openInputStream(uri).use { input ->
        if (input == null) throw IptvException(R.string.iptv_playlist_file_unreadable)
        SentryFileOutputStream.Factory.create(FileOutputStream(dest), dest)
          .use { it.write(DownloadUtils.readBytesLimited(input, 16_777_216)) }
      }
    } catch (e: Exception) {
      // Any failure, including an unreadable or null stream, deletes the partly written file
      // before rethrowing, so no half-copied playlist stays behind.
      dest.delete()
      throw e
    }
    return dest.toURI().toString()
  }
}
