/*
 * Copies whether a node is focused into a shared nullable state on every focus-change callback.
 */
package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import kotlin.jvm.functions.Function1

internal class FocusedStateUpdater(private val focusedState: MutableState<Boolean?>) :
    Function1<FocusState, Unit> {
    override fun invoke(focusState: FocusState) {
        focusedState.value = focusState.isFocused
    }
}
