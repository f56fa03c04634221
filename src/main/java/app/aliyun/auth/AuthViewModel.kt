/*
 * Supplies the Aliyun sign-in flow with a source repository on the app database, a GarroFenClient
 * set up with a nameless aliyun source, and a LiveData of auth states for observers to read.
 */
package app.aliyun.auth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.aliyun2.GarroFenClient
import app.data.PlayerSourceRepository
import app.aliyun.AuthState
import app.model.PlayerSource
import app.ui.favorites.getAppGlobal
import com.melrelio.app.data.database.MediaLibraryDatabase

class AuthViewModel : ViewModel() {

    val repository = PlayerSourceRepository(MediaLibraryDatabase.getDatabase(getAppGlobal()).playerSourceDao())
    val authClient = GarroFenClient(
        PlayerSource(type = "aliyun", name = ""),
        getAppGlobal().applicationContext
    )

    // Using LiveData to emit different states
    val state = MutableLiveData<AuthState>()

    fun showError(message: String) {
        // Analytics gets the failure under the authorize stage ahead of the error state.
        app.analytics.AnalyticsEvents.trackSourceAddResult("aliyun", "authorize", IllegalStateException())
        state.value = ErrorState(message)
    }
}
