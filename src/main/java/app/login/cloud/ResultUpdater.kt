package app.login.cloud

import baidu.api.BaiduQRCodeData

class ResultUpdater(private val result:BaiduQRCodeData, private val viewModel:QrViewModel){

    fun update(){
        val state = viewModel.mutableUiState
        // copy keeps the current status; this code carries a URL and codes instead of a bitmap.
        state.value = state.value!!.copy(code = QrCode(bitmap = null, imageUrl = result.qrcodeUrl, userCode = result.userCode, verificationUrl = result.verificationUrl))
    }
}
