/*
 * Deletes a locally stored playlist file once no saved source's config points at it. A null URI or
 * a non-local URL is left alone.
 */
package app.epg

import app.data.store.IptvRepository
import kotlinx.coroutines.flow.first
import java.io.File
import java.net.URI

class PlaylistFileCleanup(private val repository: IptvRepository, private val uri: String?) {
    suspend fun run() {
        val url = uri ?: return
        if (!repository.isLocalPlaylist(url)) return
        // Only the flow's first emission, the current source list, is checked.
        val hasReference = repository.iptvFlow.first().any { 
            parseSourceConfig(it.connectConfig)?.m3uUrl == url 
        }
        if (!hasReference) {
            File(URI(url)).delete()
        }
    }
}
