package app.ui.shared

import com.melrelio.app.ui.home.settings.SyncSettingsActivity
import kotlinx.coroutines.awaitCancellation

// Marks the activity as active, resets the sync UI state and waits until cancelled,
// then marks the activity as inactive again.
class SyncStateCollector(val activity: SyncSettingsActivity) {
    suspend fun collect() {
        activity.syncEnabled = true
        activity.viewModel.uiState.value = TraktLoginViewModel.createInitialState()
        activity.updateSyncJob()
        try {
            awaitCancellation()
        } finally {
            // The finally block runs on cancellation, so leaving RESUMED always clears syncEnabled
            // and refreshes the sync job.
            activity.syncEnabled = false
            activity.updateSyncJob()
        }
    }
}
