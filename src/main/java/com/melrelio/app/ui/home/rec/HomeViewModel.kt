/*
 * Exposes media sources, folders and the current folder from MediaSourceService as LiveData, and
 * connects to a Plex server when a folder is chosen. selectAndConnect first records the selection,
 * then for a Plex-backed folder applies the first source's token and asks PlexApiClient to prepare
 * a connection. Failures surface through error until clearError resets it.
 */
package com.melrelio.app.ui.home.rec

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melrelio.app.R
import com.melrelio.app.data.model.MediaFolder
import com.melrelio.app.service.MediaSourceService
import app.plex.PlexApiClient
import app.plex.PlexResource
import app.analytics.StringResources
import kotlinx.coroutines.launch

class HomeViewModel(application: Application) : AndroidViewModel(application) {
    
    private val mediaSourceService = MediaSourceService.getInstance(application)
    private val plexApiClient = PlexApiClient.getInstance(application)
    
    /**
     * asLiveData collects the service flows only while these LiveData have active observers.
     */
    val allSources = mediaSourceService.allSources.asLiveData()
    val mediaFolders: LiveData<List<MediaFolder>> = mediaSourceService.mediaFolders.asLiveData()
    val currentFolder: LiveData<MediaFolder?> = mediaSourceService.currentFolder.asLiveData()
    
    private val _resource = MutableLiveData<PlexResource?>()
    private val resource: LiveData<PlexResource?> = _resource
    
    private val _connecting = MutableLiveData<Boolean>()
    private val connecting: LiveData<Boolean> = _connecting
    
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error
    
    /**
     * The folder is selected even when it has no plexResource, and in that case nothing else
     * happens.
     */
    fun selectAndConnect(folder: MediaFolder) {
        mediaSourceService.selectFolder(folder)
        
        val resource = folder.plexResource
        if (resource != null) {
            _resource.value = resource

            // viewModelScope runs on the main thread, so setting .value is allowed, and the job is
            // cancelled when the ViewModel is cleared.
            viewModelScope.launch {
                try {
                    _connecting.value = true

                    // Only the first source's token is used, and with no sources no connection is
                    // tried and no error is set.
                    val source = folder.sources.firstOrNull()
                    if (source != null) {
                        val token = source.authToken
                        PlexApiClient.setAccessToken(plexApiClient, token)

                        val connection = plexApiClient.prepareServer(resource)
                        if (connection != null) {
                            // Stores the connection on the folder's own resource object, so other
                            // holders of that object see it too.
                            resource.currentConnection = connection
                        } else {
                            _error.value = StringResources.getString(R.string.ui_couldn_t_connect_to_server, resource.name)
                        }
                    }
                } catch (e: Exception) {
                    _error.value = StringResources.getString(R.string.ui_connection_failed, e.message)
                } finally {
                    // Runs after success, failure or exception, so connecting never stays true.
                    _connecting.value = false
                }
            }
        }
    }
    
    fun clearError() {
        _error.value = null
    }
}
