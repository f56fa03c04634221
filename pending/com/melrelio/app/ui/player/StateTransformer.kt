/*
 * Kind 0 marks a PlayerUiState revealed; other kinds turn a PinnedEntry into "pinned:" plus its
 * id.
 */
package com.melrelio.app.ui.player

import pinning.PinnedEntry

class StateTransformer(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?) = when (kind) {
        0 -> (o as PlayerUiState).copy(isRevealed = true)
        else -> "pinned:${(o as PinnedEntry).id}"
    }
}
