package feedback

import com.melrelio.app.ui.home.settings.FeedbackActivity
import com.melrelio.app.ui.home.settings.feedback.FeedbackAttachments
import com.melrelio.app.ui.home.settings.feedback.FeedbackCategory

/**
 * Receives the position picked in a feedback choice dialog. Kind 0 stores it as the symptom, any
 * other kind as the category; the position is an enum ordinal, and the option rows are refreshed
 * afterwards to show the new choice.
 */
class OptionSelectedAction(private val kind: Int, private val activity: FeedbackActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        when (kind) {
            0 -> activity.symptom = FeedbackAttachments.entries[position]
            else -> activity.category = FeedbackCategory.entries[position]
        }
        activity.refreshOptions()
    }
}
