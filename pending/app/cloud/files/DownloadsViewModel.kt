/*
 * Exposes a download list from the shared MediaDownloadManager's Room database as LiveData that
 * the UI can observe across its lifecycle.
 */
package app.cloud.files

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import androidx.room.coroutines.createFlow
import app.download.MediaDownloadManager
import app.search.DownloadListQuery

class DownloadsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built once when the ViewModel is created, so all observers share one LiveData, and
     * asLiveData collects the flow only while some observer is active.
     */
    val downloads = run {
        val manager = MediaDownloadManager.getInstance(application)
        // Room's createFlow emits again whenever the media_downloads table is invalidated.
        createFlow(
            manager.repository.database.db,
            false,
            arrayOf("media_downloads"),
            DownloadListQuery(1),
        ).asLiveData()
    }
}
