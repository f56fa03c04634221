/*
 * Exposes the download repository's stored entries as LiveData, and runs a MediaDetailHolder for a
 * given id in viewModelScope, which is cancelled when the view model is cleared.
 */
package app.cloud.files

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.DownloadRepository
import kotlinx.coroutines.launch

class FileListViewModel(application: Application) : AndroidViewModel(application) {
    val repository = DownloadRepository.get(application)

    val files = repository.observeAll().asLiveData()

    fun loadFiles(fileId: String) { viewModelScope.launch { MediaDetailHolder(this@FileListViewModel, fileId)() } }
}
