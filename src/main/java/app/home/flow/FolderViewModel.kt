/*
 * Exposes the media repository's flows as LiveData and handles folder selection. Selecting a
 * folder always updates the repository first. When the folder carries a Plex resource, that
 * resource is published at once. Then, in viewModelScope, the first source's token is set on the
 * shared client and a server connection is prepared. Failures are reported through message, which
 * status exposes, and loading is true while this work runs.
 */
package app.home.flow

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.getLocalizedString
import com.melrelio.app.data.model.MediaFolder
import app.data.model.MediaSourceService
import app.plex.PlexApiClient
import app.plex.PlexResource
import com.melrelio.app.R
import kotlinx.coroutines.launch

class FolderViewModel(application: Application) : AndroidViewModel(application) {

    val repository = MediaSourceService.getInstance(application)
    private val syncer = PlexApiClient.getInstance(application)

    val sources = repository.sources.asLiveData()
    val folders = repository.mediaFolders.asLiveData()
    /**
     * Built from the same sources flow as sources, so both carry the same lists.
     */
    val bookmarks = repository.sources.asLiveData()
    val selectedFolder = repository.currentFolder.asLiveData()
    val hasMore = repository.folderSelectionLoading.asLiveData()

    val selectedBook = MutableLiveData<PlexResource?>()

    val loading = MutableLiveData<Boolean>()
    val message = MutableLiveData<String?>()
    val status: LiveData<String?> = message

    fun selectFolder(folder: MediaFolder) {
        repository.selectFolder(folder)
        // Folders without a Plex resource stop after the repository update, with no loading or
        // message change.
        folder.plexResource?.let { media ->
            selectedBook.value = media
            viewModelScope.launch {
                try {
                    loading.value = true
                    // Returning here when the folder has no sources still runs finally, so loading
                    // goes back to false.
                    val source = folder.sources.firstOrNull() ?: return@launch
                    PlexApiClient.setAccessToken(syncer, source.authToken)
                    val server = syncer.prepareServer(media)
                    if (server != null) {
                        media.currentConnection = server
                    } else {
                        message.value = getLocalizedString(R.string.no_server_connection_found_for, media.name.orEmpty())
                    }

                } catch (e: Exception) {
                    message.value = getLocalizedString(R.string.error_preparing_server_format, e.message.orEmpty())
                } finally {
                    loading.value = false
                }
            }
        }
    }
}
