package app.iptv.ui

/** What a progress pill draws: a sliding band while the amount is unknown, a filled fraction, or a full bar. */
enum class ProgressState {
    INDETERMINATE,
    PROGRESS,
    FINISHED
}
