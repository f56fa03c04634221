/*
 * A single Function1 whose integer kind, fixed at construction, picks the action and how target
 * and argument are cast. A mismatched type throws ClassCastException.
 */
package app.ui.compose

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider
import androidx.compose.foundation.text.contextmenu.internal.`AndroidTextContextMenuToolbarProvider_androidKt$platformTextContextMenuToolbarProvider$lambda$10$lambda$9$$inlined$onDispose$1`
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class MultiActionFunction1(
    private val kind: Int,
    private val target: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? = when (kind) {
        // Kind 0 copies FocusState into a boolean state, so it is true exactly while focused.
        0 -> Unit.also { (target as MutableState<Boolean>).value = (arg as FocusState).isFocused }
        // Kind 1 starts the provider first, then returns an object built from it.
        1 -> `AndroidTextContextMenuToolbarProvider_androidKt$platformTextContextMenuToolbarProvider$lambda$10$lambda$9$$inlined$onDispose$1`((target as AndroidTextContextMenuToolbarProvider).also { it.start() })
        else -> TextStringSimpleNode.b(target as TextStringSimpleNode, arg as Boolean)
    }
}
