package app.ui.compose

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.data.model.MediaSourceService
import app.data.model.ServerRegistry
import app.mediasource.ui.MediaServerManageItem
import com.melrelio.app.data.database.MediaLibraryDatabase
import kotlinx.coroutines.flow.update

@Suppress("TooGenericExceptionCaught")
class RemoveMediaSourceAction(
    private val activity: AppCompatActivity,
    private val source: MediaServerManageItem,
) {
    suspend operator fun invoke() {
        val registry = ServerRegistry.getInstance(activity)
        val id = PlaybackState.sourceId(source)
        // Stop running work for this source and drop its cached state
        synchronized(registry.lock) {
            registry.jobs.remove(id)?.cancel()
            registry.pending.remove(id)
            registry.sessions.update { it - id }
            registry.states.update { it - id }
            // Runs after the removals so the refresh sees the states without this id.
            ServerRegistry.refresh(registry.clients, registry.states.value)
        }
        val service = MediaSourceService.getInstance(activity.applicationContext as Application)
        val items = source.otherResources()
        // Store the resource list when the source has one; otherwise remove the source
        if (source.plexResource != null && items.isNotEmpty()) {
            val dao = MediaLibraryDatabase.getInstance(activity).libraryDao()
            dao.saveSourceSuspending(
                source.source.copy(
                    resources = PlaybackState.gson.toJson(items),
                ),
            )
        } else {
            service.removeSource(source.source)
        }
    }
}
