/*
 * Returns a copy of the UI state with only speed replaced.
 */
package com.melrelio.app.ui.player

// 速度 → 写回状态的纯函数
internal class SpeedStateUpdater(private val speed: Float) : (PlayerState) -> PlayerState {
    override fun invoke(state: PlayerState): PlayerState = state.copy(playbackSpeed = speed)
}
