/*
 * Shows an InfoPanel with a localized no-files message, the given title, a localized rescan label
 * and onAction as its callback.
 */
package app.cloud.files

import androidx.compose.runtime.Composable
import app.res.FeedbackUtils
import app.ui.widget.InfoPanel
import com.melrelio.app.R

@Composable
fun EmptyStateContent(title: String, onAction: () -> Unit) {
    InfoPanel(FeedbackUtils.getLocalizedString(R.string.error_no_files), title, FeedbackUtils.getLocalizedString(R.string.action_rescan), onAction)
}
