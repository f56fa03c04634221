/*
 * Disables danmu and sets NO_MATCH. It empties comments and candidates and clears title, selected
 * episode and error, so no error message is shown.
 */
package com.melrelio.app.ui.player.danmu

class NoMatchUpdate : (DanmuUiState) -> DanmuUiState {
    override fun invoke(state: DanmuUiState) = state.copy(
        isEnabled = false,
        loadState = DanmuLoadState.NO_MATCH,
        comments = emptyList(),
        matchedTitle = null,
        matchCandidates = emptyList(),
        selectedMatchEpisodeId = null,
        errorMessage = null
    )
}
