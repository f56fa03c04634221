package app.debug

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.PlayerSourcesRepository
import app.data.model.MediaSourceService
import kotlinx.coroutines.flow.first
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
            mediaSourceService.refreshSource(source)
        }
    }

    /**
     * Returns the same instance it was given, after the save completes.
     */
    suspend fun persistSource(source: PlayerSource): PlayerSource {
        repository.dao.insert(source)
        return source
    }

    /**
     * Saves a new source order: the sources named in [orderedIds] come first in that order, the
     * rest follow in their current order, and each source's position becomes its order.
     */
    suspend fun saveSourceOrder(orderedIds: List<String>) {
        val current = repository.dao.observeSources().first()
        val byId = current.associateBy(PlayerSource::id)
        val ordered = orderedIds.mapNotNull { byId[it] } + current.filter { it.id !in orderedIds }
        repository.saveOrder(ordered.mapIndexed { index, source -> source.copy(order = index) })
    }
}
