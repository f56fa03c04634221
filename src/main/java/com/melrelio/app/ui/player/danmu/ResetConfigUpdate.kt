/*
 * Disables danmu and sets NO_CONFIG, clearing only the error. Comments, title and candidates stay
 * as they were.
 */
package com.melrelio.app.ui.player.danmu

class ResetConfigUpdate : (DanmuUiState) -> DanmuUiState {
    override fun invoke(state: DanmuUiState) = state.copy(isEnabled = false, loadState = DanmuLoadState.NO_CONFIG, errorMessage = null)
}
