package com.melrelio.app.ui.home.settings.feedback

/**
 * What a feedback report is about. The order is that of R.array.feedback_categories, whose entry
 * the ordinal picks; id is the value the report carries.
 */
enum class FeedbackCategory(val id: String) {
    PLAYBACK("playback"),
    SCRAPING("scraping"),
    SOURCE("source"),
    APP("app"),
    OTHER("other"),
}
