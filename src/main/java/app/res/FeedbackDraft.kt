package app.res

import com.melrelio.app.ui.home.settings.feedback.FeedbackAttachments
import com.melrelio.app.ui.home.settings.feedback.FeedbackCategory

/** One feedback report as the user wrote it. */
data class FeedbackDraft(
    val category: FeedbackCategory,
    val playbackSymptom: FeedbackAttachments?,
    val detail: String,
) {
    /**
     * The report as it is sent: the detail trimmed, and a symptom only for playback problems.
     */
    fun normalized(): FeedbackDraft = copy(
        playbackSymptom = playbackSymptom.takeIf { category == FeedbackCategory.PLAYBACK },
        detail = detail.trim(),
    )

    /** The report to send; throws IllegalArgumentException when the detail is blank. */
    fun validated(): FeedbackDraft {
        val request = normalized()
        require(request.detail.isNotEmpty()) { "Feedback detail is blank" }
        return request
    }
}
