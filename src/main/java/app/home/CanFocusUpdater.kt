/*
 * Sets focus eligibility on each call: always focusable when the flag is set, otherwise only while
 * the shared boolean state is true.
 */
package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusProperties
import kotlin.jvm.functions.Function1

internal class CanFocusUpdater(
    private val focusedState: MutableState<Boolean>,
    private val alwaysFocusable: Boolean,
) : Function1<FocusProperties, Unit> {
    override fun invoke(focusProperties: FocusProperties) {
        focusProperties.canFocus = alwaysFocusable || focusedState.value
    }
}
