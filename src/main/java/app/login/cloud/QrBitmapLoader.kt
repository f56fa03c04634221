/*
 * Renders a DeviceCode's QR bitmap on Dispatchers.Default, then replaces the whole LoginState with
 * that bitmap, the user code, verification URI and pending status.
 */
package app.login.cloud

import app.cloud.evvanor.DeviceCode
import com.melrelio.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QrBitmapLoader(private val viewModel:QrViewModel){

    suspend fun load(model:DeviceCode){
        val bitmap = withContext(Dispatchers.Default) {
            QrBitmapRenderer(model).render()
        }
        viewModel.mutableUiState.value = LoginState(code = QrCode(bitmap = bitmap, imageUrl = null, userCode = model.userCode, verificationUrl = model.verificationURI), statusRes = R.string.login_qr_status_pending)
    }
}
