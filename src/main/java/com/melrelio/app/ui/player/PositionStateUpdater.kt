/*
 * Returns a copy of the UI state with only position replaced.
 */
package com.melrelio.app.ui.player

// 进度 → 写回状态的纯函数
internal class PositionStateUpdater(private val position: Double) : (PlayerState) -> PlayerState {
    override fun invoke(state: PlayerState): PlayerState = state.copy(currentPosition = position)
}
