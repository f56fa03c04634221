/*
 * Renders an option card with a fixed FeedbackUtils title and the given label as its value. Key
 * events reach a DpadUpKeyHandler that wraps onKeyEvent during the preview pass, clicks run
 * onSubmit, and focus changes go to a StateUpdateAction over textState.
 */
package app.ui.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onPreviewKeyEvent
import app.res.FeedbackUtils
import app.ui.widget.OptionCard

class PreviewKeyItem(
    private val label: String,
    private val onKeyEvent: () -> Unit,
    private val onSubmit: () -> Unit,
    private val textState: MutableState<String>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        OptionCard(
            label = FeedbackUtils(2131886149),
            value = label,
            modifier = Modifier.onPreviewKeyEvent(remember(onKeyEvent) {
                DpadUpKeyHandler(onKeyEvent)
            }),
            leadingIcon = 2131231291,
            onFocusChanged = remember { StateUpdateAction(0, textState) },
            onClick = onSubmit,
        )
    }
}
