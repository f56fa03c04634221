/*
 * Callable wrapper that delegates to the activity's player engine selection.
 */
package com.melrelio.app.ui.player

internal class SelectPlayerEngineRef(private val receiver: PlayerActivity) : () -> Unit {
    override fun invoke() = receiver.selectPlayerEngine()
}
