/*
 * A function value that applies the episode id fixed at construction to any prior danmu state.
 */
package com.melrelio.app.ui.player.danmu

/**
 * 将状态标记为已启用，写入选中的索引，并清除错误消息
 */
internal class IndexUpdater(private val episodeId: Int) : (DanmuUiState) -> DanmuUiState {

    /**
     * The status message passes through unchanged.
     */
    override fun invoke(prev: DanmuUiState): DanmuUiState {
        return prev.copy(
            isEnabled = true,
            selectedMatchEpisodeId = episodeId,
            errorMessage = null
        )
    }
}
