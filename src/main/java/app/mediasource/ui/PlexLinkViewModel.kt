/*
 * Holds the Plex linking state in a StateFlow that screens can observe. The caller sets
 * currentToken, and optionally selectedSource, then calls loadResources, which marks the state
 * LOADING and starts a LoadSourcesAction job on viewModelScope. reset clears all of this unless a
 * save is in progress.
 */
package app.mediasource.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.PlayerSource
import app.plex.PlexResource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Holds the Plex linking state; a granted token is used to load the account's resources. */
class PlexLinkViewModel(
    val fetchResources: suspend (String) -> List<PlexResource>,
    val persistSources: suspend (String, List<PlexResource>, String?) -> SaveResult
) : ViewModel() {

    val mutableState = MutableStateFlow(TVPlexSelectionState())
    val state: StateFlow<TVPlexSelectionState> = mutableState.asStateFlow()

    var currentToken: String? = null
    var selectedSource: app.model.PlayerSource? = null

    var loadJob: Job? = null

    fun reset() {
        // Reset is ignored during SAVING, so a save already under way keeps its state and job.
        if (mutableState.value.phase == LoginState.SAVING) return
        loadJob?.cancel()
        currentToken = null
        selectedSource = null
        mutableState.value = TVPlexSelectionState()
    }

    fun loadResources() {
        // Without a token, nothing changes and no job starts.
        val token = currentToken ?: return
        // The phase becomes LOADING before the job is launched, so observers see loading at once.
        mutableState.value = TVPlexSelectionState(phase = LoginState.LOADING)
        loadJob = viewModelScope.launch(block = LoadSourcesAction(this, token))
    }

}
