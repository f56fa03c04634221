/*
 * Click handler that copies the feedback view model's current copy text to the system clipboard
 * and then reports the copy in the activity's status view.
 */
package app.ui.shared

import android.content.ClipData
import android.content.ClipboardManager
import com.melrelio.app.ui.home.settings.FeedbackActivity

internal class CopyFeedbackClickListener(
    private val activity: FeedbackActivity
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        // Returns without doing anything when there is no UI state or its copyText is null, so
        // neither the clipboard nor the status text changes.
        val copyText = activity.viewModel.uiState.value?.copyText ?: return
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        clipboard.setPrimaryClip(
            ClipData.newPlainText(activity.getString(com.melrelio.app.R.string.feedback_ticket), copyText)
        )
        activity.binding.feedbackStatus.setText(com.melrelio.app.R.string.feedback_copied)
    }
}
