/*
 * Immutable snapshot of danmu player state; the defaults describe danmu off and idle, with no
 * comments, matches, selection or messages.
 */
package com.melrelio.app.ui.player.danmu

data class DanmuUiState(
    val isEnabled: Boolean = false,
    val loadState: DanmuLoadState = DanmuLoadState.IDLE,
    val comments: List<DanmuComment> = emptyList(),
    val matchedTitle: String? = null,
    val matchCandidates: List<DanmuMatchCandidate> = emptyList(),
    val selectedMatchEpisodeId: Int? = null,
    val errorMessage: String? = null,
    val statusMessage: String? = null,
    val statusRevision: Int = 0
)
