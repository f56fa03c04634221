package app.debug

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.PlayerSourcesRepository
import app.data.model.MediaSourceService
import kotlinx.coroutines.launch
import app.model.PlayerSource

class SourcesViewModel(
    val repository: PlayerSourcesRepository,
    val mediaSourceService: MediaSourceService
) : ViewModel() {

    /**
     * Re-emits whenever the player_sources table changes, and collects only while observed.
     */
    val sources: LiveData<List<PlayerSource>> = repository.dao.observeSources().asLiveData()

    fun connectSource(source: PlayerSource) {
        // The work runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            mediaSourceService.removeSource(source)
        }
    }

    /**
     * Returns the same instance it was given, after the save completes.
     */
    suspend fun persistSource(source: PlayerSource): PlayerSource {
        repository.dao.insert(source)
        return source
    }
}
