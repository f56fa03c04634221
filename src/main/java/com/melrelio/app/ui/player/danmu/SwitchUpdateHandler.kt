/*
 * Kind 0 resets the danmu state to NO_CONFIG, and any other kind takes a placement scope and
 * returns Unit.
 */
package com.melrelio.app.ui.player.danmu

import androidx.compose.ui.layout.Placeable

class SwitchUpdateHandler(val kind: Int) : (Any?) -> Any? {
    /**
     * Unlike ResetConfigUpdate, this also empties comments and candidates and clears the title and
     * selected episode.
     */
    private fun resetToNoConfig(state: DanmuUiState) = state.copy(
        isEnabled = false,
        loadState = DanmuLoadState.NO_CONFIG,
        comments = emptyList(),
        matchedTitle = null,
        matchCandidates = emptyList(),
        selectedMatchEpisodeId = null,
        errorMessage = null
    )
    private fun place(scope: Placeable.PlacementScope) {
        // Nothing is placed in the scope.
        with(scope) { }
    }
    override fun invoke(p1: Any?): Any? {
        return if (kind == 0) resetToNoConfig(p1 as DanmuUiState) else place(p1 as Placeable.PlacementScope)
    }
}
