/*
 * Exposes stored sources as LiveData and saves selections. selectSource launches
 * runServerSync on viewModelScope, so that work is cancelled when the model is cleared.
 * saveSource inserts into the store and returns the same item.
 */
package app.settings.actions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.model.PlayerSource
import app.data.repository.PlayerSourcesRepository
import app.data.model.MediaSourceService
import kotlinx.coroutines.launch

class PlayerSourcesViewModel(
    val repository: PlayerSourcesRepository,
    val mediaSourceService: MediaSourceService
) : ViewModel() {

    /**
     * asLiveData collects the source flow only while the LiveData has active observers.
     */
    val sources = repository.dao.observeSources().asLiveData()

    fun selectSource(source: PlayerSource) {
        viewModelScope.launch { runServerSync(source) }
    }

    suspend fun saveSource(source: PlayerSource): PlayerSource {
        repository.dao.insert(source)
        return source
    }
}
