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

    /** Shows a code to scan, in the form each drive's flow gives it. */
    suspend fun showQrCode(code: app.cloud.evvanor.DeviceCode) = QrBitmapLoader(this).load(code)

    fun showQrCode(code: app.aliyun2.AliyunQrData) = StateUpdateLambda(code, this)()

    fun showQrCode(code: baidu.api.BaiduQRCodeData) = ResultUpdater(code, this).update()

    suspend fun showQrCode(code: yun115.Yun115QRData.QRCodeData) = EntryQrLoader(this).load(code)

    fun setStatus(statusRes: Int) = updateStatus(statusRes)

    /** A flow's state: a QR code's (WaitLogin, ScanSuccess, QRCodeExpired) or a device code's (denied, expired...). */
    fun setStatus(state: String) {
        if (state == "WaitLogin" || state == "ScanSuccess" || state == "QRCodeExpired") CloudQrStateLabelMapper(this).invoke(state)
        else if (state != "LoginSuccess") ActionHandler(0, this)(state)
    }

    companion object {
        @JvmStatic
        fun setStatus(viewModel: QrViewModel, statusRes: Int) = viewModel.updateStatus(statusRes)
    }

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
