package app.login

import app.analytics.AnalyticsEvents
import app.cloud.evvanor.EvvanorPanApiClient
import app.data.PlayerSourceRepository
import app.ui.favorites.getAppGlobal
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melrelio.app.data.database.MediaLibraryDatabase

/**
 * Authentication ViewModel.
 * Responsible for managing UI-related data and responding to user operations.
 */
class AuthViewModel : ViewModel() {

    val repository = PlayerSourceRepository(
        MediaLibraryDatabase.getDatabase(context = getAppGlobal()).playerSourceDao()
    )
    val authService = EvvanorPanApiClient.createClient(context = getAppGlobal())

    /**
     * UI state for the login screen.
     */
    val uiState = MutableLiveData<ResultState>()

    /**
     * Displays a logical or validation error.
     */
    fun showError(message: String) {
        // A fresh exception with step "authorize" puts validation errors under sign-in failures.
        AnalyticsEvents.trackSourceAddResult(
            "evvanor",
            "authorize",
            IllegalStateException()
        )
        // Main thread only, as with any LiveData value assignment.
        uiState.value = ErrorState(message)
    }
}
