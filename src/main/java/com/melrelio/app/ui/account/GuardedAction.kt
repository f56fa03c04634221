/*
 * Acts as a no-argument callback whose behavior is picked by kind. Kind 0 runs target unless the
 * Boolean state in source is true. Any other kind stores the node's current LocalPinnableContainer
 * into the Ref held in target.
 */
package com.melrelio.app.ui.account

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.layout.PinnableContainer
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf
import kotlin.jvm.internal.Ref

/**
 * target and source are cast unchecked on each call, so values that do not match kind throw
 * ClassCastException.
 */
class GuardedAction(private val kind: Int, val target: Any, val source: Any) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // Runs the action only while the flag is unset
                if ((source as MutableState<Boolean>).value) return
                (target as () -> Unit).invoke()
            }

            else -> {
                // Captures the node's current pinnable container
                (target as Ref.ObjectRef<PinnableContainer?>).element =
                    (source as CompositionLocalConsumerModifierNode).currentValueOf(LocalPinnableContainer)
            }
        }
    }
}
