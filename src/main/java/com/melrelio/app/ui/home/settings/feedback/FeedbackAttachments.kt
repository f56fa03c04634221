package com.melrelio.app.ui.home.settings.feedback

/**
 * The symptom of a playback problem. The order is that of R.array.feedback_symptoms, whose entry
 * the ordinal picks; id is the matching entry of R.array.feedback_symptom_values.
 */
enum class FeedbackAttachments(val id: String) {
    CANNOT_PLAY("cannot_play"),
    STUTTER("stutter"),
    NO_AUDIO("no_audio"),
    SUBTITLE("subtitle"),
    OTHER("other"),
}
