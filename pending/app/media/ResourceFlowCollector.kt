/*
 * Joins database player sources with external storage volumes each time either flow emits and
 * hands every merged list to DetailFetchCoroutine.
 */
package app.media

import app.storage.ExternalStorageManager
import kotlinx.coroutines.flow.combine

class ResourceFlowCollector(private val service: MediaSourceService) {
    suspend operator fun invoke() {
        combine(
            service.libraryDao.observePlayerSources(),
            ExternalStorageManager.getInstance(service.application).volumeList
        ) { dbSources, externalSources -> dbSources + externalSources }
            .collect(DetailFetchCoroutine(service))
    }
}
