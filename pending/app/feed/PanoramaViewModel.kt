/*
 * Holds one FeedKey's screen state as a StateFlow and runs two jobs on viewModelScope: refresh
 * loads through MediaServerClient unless nothing would change, and updateSelection fills the
 * selection map from the PanoramaLoader cache, then loads each key and merges the fresh details.
 * Each method cancels its own previous job first, so at most one load and one selection pass run
 * at once.
 */
package app.feed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.util.AppContextProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PanoramaViewModel(
    application: Application,
    val target: FeedKey,
    initialTitle: String,
    initialSubtitle: String
) : AndroidViewModel(application) {
    val repository = PanoramaLoader.repository(application)
    private val _state = MutableStateFlow(
        SeasonUiState(initialTitle, initialSubtitle, emptyList(), null, emptyMap(), false, null)
    )
    val state: StateFlow<SeasonUiState> = _state.asStateFlow()
    private var loadJob: Job? = null
    private var selectJob: Job? = null
    private var lastLocation: String? = null

    fun refresh(force: Boolean) {
        val location = FeedJsonParser.localeTag(AppContextProvider.currentLocale(getApplication<Application>()))
        val current = _state.value
        // Skips only when the call is not forced, the locale tag is unchanged, items exist and
        // there is no error, so an empty or failed state always reloads.
        if (!force && lastLocation == location && current.items.isNotEmpty() && current.error == null) return
        // False on the first call, since lastLocation starts as null.
        val localeChanged = lastLocation != null && lastLocation != location
        lastLocation = location
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            MediaServerClient(this@PanoramaViewModel, localeChanged, location).load()
        }
    }

    fun updateSelection(items: List<FeedItem>) {
        selectJob?.cancel()
        val keys = items.mapNotNull { it.toItemKind() }.toSet()
        if (keys.isEmpty()) {
            _state.update { it.copy(selection = emptyMap()) }
            return
        }
        // With no loader instance the selection stays as it was, though the previous selection job
        // has already been cancelled.
        val repo = PanoramaLoader.instanceRef?.get() ?: return
        val cachedDetails = repo.state.value.details
        // Keeps the cache's entry order, like the details map itself.
        val cachedMap = cachedDetails.filterKeys { it in keys }
        if (cachedMap.isNotEmpty()) {
            _state.update { it.copy(selection = it.selection + cachedMap) }
        }
        // Each key loads in its own child coroutine, so keys load in parallel and cancelling
        // selectJob stops them all.
        selectJob = viewModelScope.launch {
            keys.forEach { key ->
                launch {
                    repo.load(key.kind, key.id)
                    val refreshed = PanoramaLoader.instanceRef?.get()?.state?.value?.details?.get(key)
                    if (refreshed != null) _state.update { st ->
                        st.copy(selection = st.selection + (key to refreshed))
                    }
                }
            }
        }
    }
}
