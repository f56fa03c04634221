/*
 * Installed as a focus-properties block, it sets the enter target by building
 * FocusRequesterOnDirection from enabled and target and casting its result to FocusRequester.
 */
package app.ui.compose

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class FocusEnterProperties(
    val enabled: Boolean,
    val target: FocusRequester,
) : (FocusProperties) -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(properties: FocusProperties) {
        properties.enter = { FocusRequesterOnDirection(enabled, target).invoke(it) as FocusRequester }
    }
}
