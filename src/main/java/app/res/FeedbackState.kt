package app.res

/**
 * The feedback screen's state: the id of the report sent, the string resource of the error that
 * stopped it, or busy while a submission runs; debugInfo is the diagnostic text the screen's copy
 * action puts on the clipboard, null when there is none.
 */
data class FeedbackState(
    val submittedFeedbackId: String? = null,
    val errorMsgResId: Int? = null,
    val busy: Boolean = false,
    val debugInfo: String? = null,
)
