/*
 * Builds a TV dialog's button set: calling the object inside a column emits the buttons and turns
 * each callback, together with dialogActions and visibleState, into a click-action object. Those
 * objects are remembered per callback and dialogActions pair, so recomposition reuses them until
 * either changes. Focus then moves to the first button once the content is composed.
 */
package app.mediasource.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import app.home.ResetAndDispatchAction

/**
 * Dialog buttons in order No, Back, optional Cancel, Yes; every action also receives visibleState.
 */
class TvModalContent(
    private val focusRequester: FocusRequester,
    private val onFirstAction: (String) -> Unit,
    private val dialogActions: MediaServerCardState,
    private val onSecondAction: (String) -> Unit,
    private val showThirdAction: Boolean,
    private val onThirdAction: (String) -> Unit,
    private val onConfirm: (String) -> Unit,
    private val visibleState: MutableState<Boolean>,
) {
    /**
     * Declared as an invoke operator so an instance can be called like a composable function
     * inside a column.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Only this button carries the focus requester, so it is the one focused by the effect at
        // the end.
        showActionButton(
            stringResource(R.string.ipa_action_no),
            Modifier.focusRequester(focusRequester),
            onClick = remember(onFirstAction, dialogActions) {
                CancelClickAction(onFirstAction, dialogActions, visibleState)
            }
        )
        showActionButton(
            stringResource(R.string.ipa_action_back),
            onClick = remember(onSecondAction, dialogActions) {
                ResetAndDispatchAction(onSecondAction, dialogActions, visibleState, 1)
            }
        )
        // With showThirdAction false only three buttons appear, and Back is followed directly by
        // Yes.
        if (showThirdAction)
            showActionButton(
                stringResource(R.string.ipa_action_cancel),
                onClick = remember(onThirdAction, dialogActions) {
                    ResetAndDispatchAction(onThirdAction, dialogActions, visibleState, 1)
                }
            )
        // Yes is the only button marked primary.
        showActionButton(
            stringResource(R.string.ipa_action_yes),
            onClick = remember(onConfirm, dialogActions) {
                ConfirmClickAction(onConfirm, dialogActions, visibleState)
            },
            primary = true
        )

        // Keyed on Unit, so focus is requested once on entering composition, not on every
        // recomposition.
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}
