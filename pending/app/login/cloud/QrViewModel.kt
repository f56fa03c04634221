package app.login.cloud

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class QrViewModel : ViewModel() {

    val mutableUiState = MutableLiveData(LoginState())
    private var currentType: String? = null
    private var job: Job? = null

    /**
     * This is the same object as mutableUiState, not a read-only view.
     */
    val uiState: MutableLiveData<LoginState> = mutableUiState

    // Replaces only the status text, keeping the current QR code.
    fun updateStatus(statusRes: Int) {
        mutableUiState.value = mutableUiState.value!!.copy(statusRes = statusRes)
    }

    fun loadByType(type: String) {
        // A running job for the same type is kept, so repeated calls don't restart loading.
        if (job != null && currentType == type) return
        reset()
        currentType = type
        job = viewModelScope.launch(block = CloudQrLoginCoroutine(this@QrViewModel, type))
    }

    fun reset() {
        // Cancel first so the old coroutine is asked to stop before the state is cleared.
        job?.cancel()
        job = null
        currentType = null
        mutableUiState.value = LoginState()
    }
}
