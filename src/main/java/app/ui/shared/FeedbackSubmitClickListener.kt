/*
 * Click listener in which mode 0 submits the feedback form and every other mode opens the IPTV
 * player's guide panel. Submitting runs three checks in order: the view model is not busy, the
 * draft validates, and the shared rate gate admits a new send. Only then is the UI marked busy and
 * the upload job launched in the view model's scope.
 */
package app.ui.shared

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import app.res.FeedbackDraft
import app.res.FeedbackState
import app.res.FeedbackUploadJob
import app.res.FeedbackViewModel
import com.melrelio.app.ui.home.settings.FeedbackActivity
import com.melrelio.app.ui.iptv.IptvPlayerActivity
import kotlinx.coroutines.launch

internal class FeedbackSubmitClickListener(
    private val mode: Int,
    private val host: AppCompatActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val activity = host as FeedbackActivity
                val draft = FeedbackDraft(
                    activity.category,
                    activity.symptom,
                    activity.binding.detail.text.toString()
                )
                // A click while a submission is already busy is ignored with no message.
                if (activity.viewModel.uiState.value?.busy != true) {
                    // Validation runs before the gate is touched, so an invalid draft never marks
                    // a submission as in flight.
                    val validated = try {
                        draft.validated()
                    } catch (e: IllegalArgumentException) {
                        activity.viewModel.uiState.value =
                            FeedbackState(null, com.melrelio.app.R.string.feedback_validation_error)
                        return
                    }
                    // One submission at a time, and at least 30 s after the previous one
                    val gate = FeedbackViewModel.rateGate
                    val acquired = synchronized(gate) {
                        if (gate.inFlight) {
                            false
                        } else {
                            val lastSentAt = gate.lastSentAt
                            // Example: with lastSentAt at 10000 and the clock at 35000, only 25000
                            // ms have passed, so the send is refused; at 40000 the gap is 30000
                            // and it goes ahead. Reading and setting inFlight inside the lock
                            // stops two clicks from both getting through.
                            if (lastSentAt == null || gate.clock() - lastSentAt >= 30000L) {
                                gate.inFlight = true
                                true
                            } else {
                                false
                            }
                        }
                    }
                    if (!acquired) {
                        activity.viewModel.uiState.value = FeedbackState(
                            null,
                            com.melrelio.app.R.string.feedback_rate_limited
                        )
                        return
                    }
                    // The third argument marks the state as busy, which makes later clicks hit the
                    // busy check above while the upload runs.
                    activity.viewModel.uiState.value = FeedbackState(null, null, true)
                    val scope = activity.viewModel.viewModelScope
                    // The upload runs in viewModelScope, so it keeps going if the activity is
                    // recreated.
                    scope.launch {
                        FeedbackUploadJob(activity.viewModel, validated).run()
                    }
                }
            }
            else -> {
                (host as IptvPlayerActivity).showPanel("guide")
            }
        }
    }
}
