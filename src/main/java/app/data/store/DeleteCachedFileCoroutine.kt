/*
 * Deletes a playlist file that the repository treats as local, once no current IPTV source still
 * references it.
 */
package app.data.store

import app.epg.parseSourceConfig
import app.model.PlayerSource
import kotlinx.coroutines.flow.first
import java.io.File
import java.net.URI

suspend fun deleteCachedFile(repository: IptvRepository, path: String?) {
    if (path == null || !repository.isLocalPlaylist(path)) {
        return
    }
    val keepFile = repository.iptvFlow.first()
        .any { source -> parseSourceConfig(source.connectConfig)?.m3uUrl == path }
    if (keepFile) {
        return
    }
    // path must parse as a file URI; a false result from delete is ignored.
    File(URI(path)).delete()
}
