package com.melrelio.app.ui.player.danmu

internal class IntStateUpdater(val value: Int) : (DanmuState) -> DanmuState {
    /**
     * Choosing an index starts a reload and clears any earlier error.
     */
    override fun invoke(it: DanmuState) = it.copy(selectedIndex = value, isLoading = true, error = null)
}
