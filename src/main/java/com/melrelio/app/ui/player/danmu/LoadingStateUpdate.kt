/*
 * Sets the state to enabled and LOADING and clears comments, matched title and error. Candidates
 * and the selected episode are kept.
 */
package com.melrelio.app.ui.player.danmu

class LoadingStateUpdate : (DanmuUiState) -> DanmuUiState {
    override fun invoke(state: DanmuUiState) = state.copy(
        isEnabled = true,
        loadState = DanmuLoadState.LOADING,
        comments = emptyList(),
        matchedTitle = null,
        errorMessage = null
    )
}
