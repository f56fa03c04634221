package app.ui.compose

import androidx.compose.runtime.State
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class ClickSemanticsSetter(
    private val item: MediaServerCardState,
    private val onOpen: State<(MediaServerCardState) -> Unit>,
    private val onMenu: State<(MediaServerCardState) -> Unit>,
) : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * Replaces the accessibility click and long-click actions with handlers bound to this item:
     * click opens it, long click opens its menu. The current handlers are read when the action
     * runs. Both labels are null, so accessibility services use their default wording.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.set(
            SemanticsActions.OnClick,
            AccessibilityAction(
                label = null,
                action = { onOpen.value(item); true }
            )
        )
        receiver.set(
            SemanticsActions.OnLongClick,
            AccessibilityAction(
                label = null,
                action = { onMenu.value(item); true }
            )
        )
    }
}
