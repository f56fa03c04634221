/*
 * Enables danmu and clears the selected episode and the error, leaving load state and comments
 * unchanged.
 */
package com.melrelio.app.ui.player.danmu

class MarkBusyUpdate : (DanmuUiState) -> DanmuUiState {
    override fun invoke(state: DanmuUiState) = state.copy(isEnabled = true, selectedMatchEpisodeId = null, errorMessage = null)
}
