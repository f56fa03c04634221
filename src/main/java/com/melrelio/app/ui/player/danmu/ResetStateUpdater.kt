/*
 * Turns danmu off and clears both messages; load state resets to IDLE only if no comments remain.
 */
package com.melrelio.app.ui.player.danmu

public class ResetStateUpdater : (DanmuUiState) -> DanmuUiState {
    override fun invoke(it: DanmuUiState) = it.copy(isEnabled = false, loadState = it.comments.isEmpty().let { empty -> if (empty) DanmuLoadState.IDLE else it.loadState }, errorMessage = null, statusMessage = null)
}
