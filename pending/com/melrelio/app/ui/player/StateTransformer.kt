/*
 * Kind 0 sets playWhenReady on a PlayerState; other kinds turn a PinnedEntry into "pinned:" plus its
 * id.
 */
package com.melrelio.app.ui.player

import pinning.PinnedEntry

class StateTransformer(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?) = when (kind) {
        0 -> (o as PlayerState).copy(playWhenReady = true)
        else -> "pinned:${(o as PinnedEntry).id}"
    }
}
