/*
 * A function value that turns any prior danmu state into its disabled form through a copy.
 */
package com.melrelio.app.ui.player.danmu

/**
 * 关闭弹幕：若无弹幕则将加载状态重置为空闲，同时清除错误与状态消息
 */
internal class IdleStatusUpdater : (DanmuUiState) -> DanmuUiState {
    override fun invoke(prev: DanmuUiState): DanmuUiState {
        var loadState = prev.loadState
        // When comments exist, the prior load state is kept as is.
        if (prev.comments.isEmpty()) {
            loadState = DanmuLoadState.IDLE
        }
        return prev.copy(isEnabled = false, loadState = loadState,
            errorMessage = null, statusMessage = null)
    }

}
