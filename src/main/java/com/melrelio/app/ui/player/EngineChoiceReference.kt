/*
 * Wraps PlayerEngineSelection.choose as a function value taking an engine kind.
 */
package com.melrelio.app.ui.player

import kotlin.Unit

class EngineChoiceReference(private val receiver: PlayerEngineSelection) :
    (PlayerEngineKind) -> Unit {
    override fun invoke(kind: PlayerEngineKind) = receiver.choose(kind)
}
