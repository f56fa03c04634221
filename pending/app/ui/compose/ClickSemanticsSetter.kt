package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class ClickSemanticsSetter(
    private val item: MediaServerCardState,
    private val clickState: MutableState<Boolean>,
    private val longClickState: MutableState<Boolean>,
) : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * Replaces the accessibility click and long-click actions with handlers bound to this item and
     * its state flags. Both labels are null, so accessibility services use their default wording.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.set(
            SemanticsActions.OnClick,
            AccessibilityAction(
                label = null,
                action = MediaType3(item, clickState)
            )
        )
        receiver.set(
            SemanticsActions.OnLongClick,
            AccessibilityAction(
                label = null,
                action = ImageUrlHelper(item, longClickState)
            )
        )
    }
}
