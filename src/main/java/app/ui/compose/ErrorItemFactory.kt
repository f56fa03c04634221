/*
 * Shows an InfoPanel whose action button calls onRetry, with the text chosen by mode. Mode 0 fills
 * the generic title, message and retry-button strings. Every other mode shows a short label as the
 * title, an empty message and the retry label.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.res.FeedbackUtils
import app.ui.widget.InfoPanel
/** Error item with a retry action; mode 0 is used in lazy lists, other modes in lazy grids. */
class ErrorItemFactory(
    val mode: Int,
    val onRetry: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> {
                InfoPanel(
                    title = FeedbackUtils.getLocalizedString(R.string.error_generic_title),
                    message = FeedbackUtils.getLocalizedString(R.string.error_generic_message),
                    actionLabel = FeedbackUtils.getLocalizedString(R.string.error_retry_button),
                    onAction = onRetry,
                )
            }
            else -> {
                // This branch reads its title with stringResource during composition. Its other
                // strings, like all of mode 0's, go through FeedbackUtils.
                val label = stringResource(R.string.error_label)
                InfoPanel(
                    title = label,
                    message = "",
                    actionLabel = FeedbackUtils.getLocalizedString(R.string.error_retry_label),
                    onAction = onRetry,
                )
            }
        }
    }
}
