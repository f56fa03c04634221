/*
 * Wraps MediaDownloadManager for the download screen: its download stream is exposed as LiveData,
 * and removals run on the view-model scope, so they are cancelled when it is cleared.
 */
package app.cloud.browse

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.download.MediaDownloadManager
import app.model.MediaDownloadEntity
import kotlinx.coroutines.launch

internal class FileViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = MediaDownloadManager.getInstance(application)

    /**
     * asLiveData collects the stream only while the LiveData has active observers.
     */
    val items: LiveData<List<MediaDownloadEntity>> = repository
        .observeDownloads()
        .asLiveData()

    // Removes the download with the given id.
    fun removeFile(fileId: String) {
        viewModelScope.launch {
            repository.removeDownload(fileId)
        }
    }
}
