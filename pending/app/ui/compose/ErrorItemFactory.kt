package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.res.FeedbackUtils
import app.ui.widget.TitleBar
/** Error item with a retry action; mode 0 is used in lazy lists, other modes in lazy grids. */
class ErrorItemFactory(
    val mode: Int,
    val onRetry: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Mode 0 fills title, message and button from FeedbackUtils. Other modes read the title
        // with stringResource inside composition and leave the message empty.
        when (mode) {
            0 -> {
                TitleBar(
                    errorTitle = FeedbackUtils.getLocalizedString(2131887391),
                    errorMessage = FeedbackUtils.getLocalizedString(2131887279),
                    buttonLabel = FeedbackUtils.getLocalizedString(2131886501),
                    onRetry = onRetry,
                )
            }
            else -> {
                val label = stringResource(2131886337)
                TitleBar(
                    errorTitle = label,
                    errorMessage = "",
                    buttonLabel = FeedbackUtils.getLocalizedString(2131887070),
                    onRetry = onRetry,
                )
            }
        }
    }
}
