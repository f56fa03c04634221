/*
 * Selects a matched episode id, turns danmu back on and clears any error.
 */
package com.melrelio.app.ui.player.danmu

internal class IntStateUpdater(val value: Int) : (DanmuUiState) -> DanmuUiState {
    override fun invoke(it: DanmuUiState) = it.copy(selectedMatchEpisodeId = value, isEnabled = true, errorMessage = null)
}
