/*
 * Packs three callbacks into one function object, chosen by kind, with target holding the captured
 * value and a the call argument. Kind 0 acts as a DisposableEffect body, kind 1 renders a
 * FeedbackState into the FeedbackActivity views, and any other kind calls target as an Offset
 * supplier and ignores a.
 */
package app.ui.compose

import android.view.View
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.geometry.Offset
import app.res.FeedbackState
import app.settings.actions.FeedbackFocusRunnable
import com.melrelio.app.ui.home.settings.FeedbackActivity

class UiCallbackFunction(val kind: Int, val target: Any?) : (Any?) -> Any? {
    override operator fun invoke(a: Any?): Any? {
        return when (kind) {
            // Calls onChange(true) when the effect enters and returns a FalseOnDisposeC built on
            // the same callback as the effect's result.
            0 -> {
                val effect = a as DisposableEffectScope
                val onChange = target as (Boolean) -> Unit
                onChange(true)
                FalseOnDisposeC(onChange)
            }

            1 -> {
                val state = a as FeedbackState
                val activity = target as FeedbackActivity
                activity.binding.submitButton.isEnabled = !state.isLoading
                val working = state.isLoading
                activity.binding.categoryView.isEnabled = !working
                activity.binding.symptomView.isEnabled = !working
                activity.binding.progress.visibility = if (working) View.VISIBLE else View.GONE
                activity.binding.submitLabel.setText(
                    if (working) 2131886456 else 2131886455,
                )

                val messageRes = state.messageRes
                val feedbackId = state.feedbackId
                activity.binding.result.visibility = if (feedbackId != null || messageRes != null) View.VISIBLE else View.GONE

                // A feedback id wins over a message and is passed as the format argument of a
                // string resource; with neither, the text is empty and the result view stays
                // hidden.
                val text = feedbackId?.let { activity.getString(2131886457, it) }
                    ?: messageRes?.let { activity.getString(it) }
                    ?: ""
                activity.binding.result.text = text

                val colorRes = if (messageRes == null) 2131099852 else 2131099849
                activity.binding.result.setTextColor(activity.getColor(colorRes))

                activity.binding.copyId.visibility = if (feedbackId != null) View.VISIBLE else View.GONE
                activity.binding.copyId.setText(2131886448)
                activity.updateLabels()
                activity.updateSubmitState()

                // post queues the focus runnable on the view's message queue, so it runs after
                // this round of view updates.
                if (feedbackId != null) {
                    activity.binding.copyId.post(FeedbackFocusRunnable(activity))
                }

                // shownFeedbackId holds the last id the dialog was opened for, so repeated states
                // with the same id open it once and a new id opens it again.
                if (feedbackId != null && feedbackId != activity.shownFeedbackId) {
                    activity.shownFeedbackId = feedbackId
                    activity.showCommunityDialog(feedbackId)
                }
                Unit
            }

            else -> (target as () -> Offset)()
        }
    }
}
