/*
 * Shows a load-failure panel as a lazy list item with a localized title, detail message and retry
 * label, and calls onActionClick when its action is used.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.res.FeedbackUtils
import app.ui.widget.InfoPanel
@Composable
internal fun LazyItemScope.RetryItemContent(
    onActionClick: () -> Unit,
) {
    InfoPanel(
        title = FeedbackUtils.getLocalizedString(R.string.load_failed),
        message = FeedbackUtils.getLocalizedString(R.string.detail_error),
        actionLabel = FeedbackUtils.getLocalizedString(R.string.retry),
        onAction = onActionClick,
    )
}
