package app.data

import android.app.Application
import android.content.Context
import app.media.MediaSourceService
import app.media.MediaSourceServiceFactory
import app.mediasource.ui.PlexSourceResolver
import app.model.PlayerSource
import app.plex.PlexResource
import com.melrelio.app.AppGlobal
import com.melrelio.app.data.database.MediaLibraryDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The saved media sources: [store] holds the sources and the folders built from them; the
 * companion reads and saves single source rows.
 */
class MediaSourceRepository(application: Application) {
    val store: MediaSourceService = MediaSourceServiceFactory().getService(application)

    companion object {
        /** The saved source with this id, or null when there is none. */
        suspend fun findById(context: Context, sourceId: String): PlayerSource? =
            MediaLibraryDatabase.getInstance(context).libraryDao().getById(sourceId)

        /**
         * Saves the chosen Plex resources under the token: a Plex source already holding the token
         * or one of the resources is updated, else a new source is added. Returns the saved sources.
         */
        suspend fun saveFromPlexResources(token: String, resources: List<PlexResource>): List<PlayerSource> =
            withContext(Dispatchers.IO) {
                val dao = MediaLibraryDatabase.getInstance(AppGlobal.instance).libraryDao()
                val existing = dao.observeBySourceId("plex").first()
                val result = PlexSourceResolver.resolve(token, resources, existing, null)
                if (result.isAdd) dao.insert(result.source) else dao.update(result.source)
                listOf(result.source)
            }
    }
}
