package app.login.cloud

import baidu.api.BaiduQRCodeData

class ResultUpdater(private val result:BaiduQRCodeData, private val viewModel:QrViewModel){

    fun update(){
        val state = viewModel.mutableUiState
        // copy keeps the current status; type 2 carries a URL and codes instead of a bitmap.
        state.value = state.value!!.copy(qrCode = QrCode(2, bitmap = null, qrcodeUrl = result.qrcodeUrl, userCode = result.userCode, verificationUrl = result.verificationUrl))
    }
}
