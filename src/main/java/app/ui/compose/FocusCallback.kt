/*
 * Serves two callbacks chosen by kind. Kind 0 reacts to focus changes: it copies the focus flag
 * into a shared boolean state, then forwards the flag. Any other kind runs a text context menu
 * item and then decides whether to close the menu session.
 */
package app.ui.compose

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import app.ui.favorites.FinishOrToolbarAction
import kotlin.Function
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class FocusCallback(private val callback: Function<*>, private val state: Any?, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val focusState = value as FocusState
                val focusStateImpl = focusState
                val isFocused = focusStateImpl.isFocused
                (state as MutableState<Boolean>).value = isFocused
                (callback as Function1<Any?, Unit>).invoke(focusStateImpl.isFocused)
            }
            else -> {
                val session = value as TextContextMenuSession
                val onAction = callback as Function0<*>
                onAction.invoke()
                val cleanup = state as FinishOrToolbarAction?
                val finish = cleanup?.invoke()
                // Without a cleanup action the session is always closed.
                val shouldClose = if (finish == true) true else cleanup == null
                if (shouldClose) {
                    session.close()
                }
            }
        }
    }
}
