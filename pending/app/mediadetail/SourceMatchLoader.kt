package app.mediadetail

import app.emby.EmbyServerIdentity
import app.startup.AppHelper
import com.melrelio.app.data.database.MediaLibraryDatabase
import kotlinx.coroutines.flow.first

class SourceMatchLoader(
    private val handle: ArtworkItem,
) {
    /**
     * Returns the id of the stored source whose server id and connection identity
     * match the server of [handle], or `null` if there is none.
     */
    suspend fun load(): String? {
        val repository = MediaLibraryDatabase.getDatabase(AppHelper.getContext())
            .playerSourceDao()
        val sources = repository.sourcesFor(handle.repository.serverType.key).first()
        val client = handle.repository
        // Without a server id on the handle's item nothing can match, so return before scanning
        // sources.
        val serverId = client.embyItem?.server?.id ?: return null
        return sources.firstOrNull { source ->
            val connect = source.connectConfig ?: return@firstOrNull false
            if (source.type != client.serverType.key) return@firstOrNull false
            // Both the stored server id and the identity rebuilt from the connect config (scheme
            // defaults to "http") must match.
            source.embyItem?.server?.id == serverId &&
                EmbyServerIdentity(
                    serverType = client.serverType,
                    scheme = connect.scheme ?: "http",
                    host = connect.host,
                    port = connect.port,
                ).identity() == client.identity()
        }?.id
    }
}
