package app.ui.shared

import androidx.lifecycle.viewModelScope
import com.melrelio.app.service.trakt.TraktDeviceState
import kotlinx.coroutines.launch

/**
 * Restarts Trakt device-code polling when polling is on, the user is not authenticated yet,
 * no poll job is running and the current device state is finished or has no code.
 */
class TraktAutoSyncAction(val viewModel: TraktLoginViewModel) : () -> Unit {

    override fun invoke() {
        if (!viewModel.polling || viewModel.uiStateFlow.value.authenticated) return

        val job = viewModel.pollJob
        // An active job means polling already runs; launching another would poll twice.
        if (job != null && job.isActive) return

        val authState = viewModel.authState.value
        if (authState.isTerminal || authState.code == null) {
            val authClient = viewModel.traktAuthClient
            // Device state and poll timing are reset before launching, so the new poll starts
            // fresh at a 5000 ms interval.
            authClient.mutableState.value = TraktDeviceState()
            authClient.deadline = 0L
            authClient.pollIntervalMillis = 5000L
            viewModel.pollJob = viewModel.viewModelScope.launch { TraktSyncLambda(viewModel).invoke(this) }
        }
    }
}
