/*
 * Focus-properties callback that sets where focus goes when it enters a container. The enter rule
 * hands the forward requester, the flag and the back requester to FocusRequesterSelector.
 */
package app.media3

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/**
 * Sets the focus-enter target from [canEnter], [forwardRequester] and [backRequester].
 */
class FocusEnterProperties(
    private val forwardRequester: FocusRequester,
    private val canEnter: Boolean,
    private val backRequester: FocusRequester
) : (FocusProperties) -> Unit {

    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(props: FocusProperties) {

        // Copied into locals so the enter lambda captures these values, not the instance.
        val canEnter = canEnter
        val backRequester = backRequester
        val forwardRequester = forwardRequester

        // The cast throws if the selector returns anything but a FocusRequester.
        props.enter = { FocusRequesterSelector(
            forwardRequester,
            canEnter,
            backRequester
        ).invoke(it) as FocusRequester }
    }
}
