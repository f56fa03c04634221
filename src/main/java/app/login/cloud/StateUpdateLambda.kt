package app.login.cloud

import app.aliyun2.AliyunQrData

/**
 * Applies a freshly fetched QR code to the login state.
 */
class StateUpdateLambda(private val input: AliyunQrData, private val viewModel: QrViewModel) : () -> Unit {
  override fun invoke() {
    // Requires an initial state. Status and error are kept, but userCode and verificationUrl are
    // dropped.
    val state = viewModel.mutableUiState.value!!
    viewModel.mutableUiState.value =
      state.copy(
        code = QrCode(
          imageUrl = input.qrCodeUrl,
        ),
      )
  }
}
