package com.melrelio.app.ui.player.danmu

public class ResetStateUpdater : (DanmuState) -> DanmuState {
    /**
     * Status returns to IDLE only when no comments are loaded; otherwise it is kept.
     */
    override fun invoke(it: DanmuState) = it.copy(isLoading = false, status = it.comments.isEmpty().let { empty -> if (empty) DanmuStatus.IDLE else it.status }, error = null, activeRequest = null)
}
