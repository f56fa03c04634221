/*
 * Submits feedback when the button is clicked. It builds a draft from the chosen category, the
 * chosen type and the typed text, validates it, passes it through a shared rate limiter, and
 * launches the submission in the view model's scope. Every outcome is reported by replacing the
 * view model's state value.
 */
package app.settings.actions

import android.view.View
import androidx.lifecycle.viewModelScope
import com.melrelio.app.ui.home.settings.FeedbackActivity
import app.res.FeedbackDraft
import app.res.FeedbackState
import app.res.FeedbackViewModel
import kotlinx.coroutines.launch

class FeedbackSubmitClickListener(val activity: FeedbackActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = activity.viewModel
        val draft = FeedbackDraft(
            activity.category,
            activity.feedbackType,
            activity.binding.contentInput.text.toString(),
        )
        // A null state counts as not submitting; while a submission is in progress, the click does
        // nothing.
        val current = viewModel.state.value
        if (current != null && current.isSubmitting) {
            return
        }
        // A draft that fails validation sets an error state and stops before the limiter is
        // touched.
        val validated = try {
            draft.validated()
        } catch (e: IllegalArgumentException) {
            viewModel.state.value = FeedbackState(errorRes = 2131886553)
            return
        }
        val limiter = FeedbackViewModel.rateLimiter
        // Only one submission at a time, and at most one every 30 seconds.
        val acquired = synchronized(limiter) {
            if (limiter.locked) {
                false
            } else {
                val lastSubmitTime = limiter.lastSubmitTime
                // Example: a last submit time of 100000 and a clock of 120000 give 20000, which is
                // under 30000, so the click is refused; with no earlier submit, the click passes.
                if (lastSubmitTime == null || limiter.clock() - lastSubmitTime >= 30000L) {
                    // Setting locked inside the synchronized block means a concurrent click sees
                    // the lock and is refused.
                    limiter.locked = true
                    true
                } else {
                    false
                }
            }
        }
        if (acquired) {
            // The submitting state is set before launch, so further clicks hit the early return.
            viewModel.state.value = FeedbackState(isSubmitting = true)
            viewModel.viewModelScope.launch {
                viewModel.submit(validated)
            }
        } else {
            viewModel.state.value = FeedbackState(errorRes = 2131886562)
        }
    }
}
