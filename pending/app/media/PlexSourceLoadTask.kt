/*
 * Loads resources for a new Plex source on the IO dispatcher, logging any failure rather than
 * rethrowing it, then after 500 ms selects the first folder whose sources include this source's
 * id.
 */
package app.media

import app.model.PlayerSource
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PlexSourceLoadTask(
    private val source: PlayerSource,
    private val service: MediaSourceService
) {
    suspend operator fun invoke() {
        if (source.type == "plex") {
            try {
                withContext(Dispatchers.IO) {
                    ResourceRefreshTask(source, service).invoke()
                }
            } catch (e: Exception) {
                HMLog.e("MediaSourceService", "Failed to load resources for new Plex source", e)
            }
        }

        delay(500)

        val currentFolders = service.foldersState.value
        val folderToSelect = currentFolders.firstOrNull { folder ->
            folder.sources.any { it.id == source.id }
        }
        // Non-Plex sources skip the load but still reach this step; if no folder holds the source,
        // the selection is left unchanged.
        if (folderToSelect != null) {
            service.selectFolder(folderToSelect)
        }
    }
}
