/*
 * Runs one of four callbacks, chosen by kind, with owner as the captured object and the argument
 * as its input. Kind 0 passes the node and an AnnotatedString to a node helper, and kind 1 passes
 * a back event to the dispatcher. Kind 2 places the Placeable, and any other kind builds a dispose
 * callback over a MutableState. The type of owner must match kind, or the cast throws
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.text

import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.text.`TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$invoke$lambda$4$lambda$3$$inlined$onDispose$1`
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString

/**
 * 修饰符/回调 Lambda：语义文本、返回手势、布局放置、onDispose 回调。
 */
class ModifierCallbackLambda(
    @JvmField val kind: Int,
    @JvmField val owner: Any?
) : (Any?) -> Any? {
    /**
     * Always sets kind to 0, so the node becomes owner and receiver is not kept.
     */
    internal constructor(
        node: CoreTextFieldSemanticsModifierNode,
        receiver: SemanticsPropertyReceiver
    ) : this(0, node)

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> return CoreTextFieldSemanticsModifierNode.d(
                owner as CoreTextFieldSemanticsModifierNode,
                o as AnnotatedString
            )

            1 -> return OnBackPressedDispatcher.a(owner as OnBackPressedDispatcher, o as BackEventCompat)
            2 -> {
                val placeable = owner as Placeable
                val scope = o as Placeable.PlacementScope
                // placeRelative is used, so in a right-to-left layout the zero x offset is
                // mirrored against the parent's width rather than fixed at the left edge.
                with(scope) { placeable.placeRelative(0, 0) }
                return Unit
            }

            else -> {
                val state = owner as MutableState<*>
                val scope = o as DisposableEffectScope
                // The returned object is built from the state alone.
                return `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$invoke$lambda$4$lambda$3$$inlined$onDispose$1`(state)
            }
        }
    }
}
