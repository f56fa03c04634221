/*
 * Wraps PlayerEngineSelection.close as a no-argument function value.
 */
package com.melrelio.app.ui.player

import kotlin.Unit

class EngineCloseReference(private val receiver: PlayerEngineSelection) : () -> Unit {
    override fun invoke() = receiver.close()
}
