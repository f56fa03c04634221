package com.melrelio.app.ui.account

import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.node.currentValueOf
import kotlin.jvm.internal.Ref

/**
 * Kind 0 needs a Boolean state as source and a function as target. Every other kind needs a
 * node source (a CompositionLocalConsumerModifierNode) and an ObjectRef target.
 */
internal class CaptchaCallback(
    private val kind: Int,
    private val target: Any,
    private val source: Any
) : () -> Unit {
    /**
     * Casts are unchecked, so wrong types fail only when invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            // Runs the target only while the flag is not set
            0 -> if (!(source as MutableState<Boolean>).value) (target as () -> Unit).invoke()
            // Reads the current pinnable container of the node into the ref
            else -> (target as Ref.ObjectRef<Any?>).element =
                (source as CompositionLocalConsumerModifierNode).currentValueOf(LocalPinnableContainer)
        }
    }
}
