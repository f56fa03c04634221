/*
 * Exposes stored sources as LiveData and saves selections. selectSource launches
 * ServerSyncSuspendLambda on viewModelScope, so that work is cancelled when the model is cleared.
 * saveSource inserts into the store and returns the same item.
 */
package app.settings.actions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.model.PlayerSource
import app.data.repository.PlayerSourcesRepository
import app.util.format.AppContainer
import kotlinx.coroutines.launch

class PlayerSourcesViewModel(
    private val repository: PlayerSourcesRepository,
    private val mediaSourceService: AppContainer
) : ViewModel() {

    /**
     * asLiveData collects the source flow only while the LiveData has active observers.
     */
    val sources = repository.store.observeSources().asLiveData()

    fun selectSource(source: PlayerSource) {
        viewModelScope.launch(
            block = ServerSyncSuspendLambda(this, source)
        )
    }

    suspend fun saveSource(source: PlayerSource): PlayerSource {
        repository.store.insertSource(source)
        return source
    }
}
