package app.login.cloud

import com.melrelio.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import yun115.Yun115QRData

class EntryQrLoader(private val viewModel:QrViewModel){

    suspend fun load(entry:Yun115QRData.QRCodeData){
        val bitmap = withContext(Dispatchers.Default) {
            EntryQrRenderer(entry).render()
        }
        // This code carries only the bitmap, with no user code or verification URL.
        viewModel.mutableUiState.value = LoginState(code = QrCode(bitmap = bitmap, imageUrl = null, userCode = null, verificationUrl = null), statusRes = R.string.login_qr_status_115)
    }
}
