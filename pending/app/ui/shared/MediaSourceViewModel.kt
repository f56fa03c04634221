/*
 * Exposes stored player sources as LiveData converted from the repository Flow, and hands sources
 * to MediaSourceService for loading or to the repository for saving.
 */
package app.ui.shared

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.PlayerSourceRepository
import app.media.MediaSourceService
import app.model.PlayerSource
import kotlinx.coroutines.launch

/**
 * ViewModel exposing the player source library and saving player sources.
 */
class MediaSourceViewModel(
    val repository: PlayerSourceRepository,
    val mediaSourceService: MediaSourceService,
) : ViewModel() {

    val libraryLiveData = repository.observePlayerSources().asLiveData()

    fun loadSource(source: PlayerSource) {
        // The call runs in viewModelScope, so it is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            mediaSourceService.itemMove(source, true)
        }
    }

    suspend fun persistSource(source: PlayerSource): PlayerSource {
        repository.savePlayerSource(source)
        // Returns the same instance it was given, once the save has finished.
        return source
    }
}
