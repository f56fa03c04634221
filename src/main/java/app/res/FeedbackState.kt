package app.res

/**
 * The feedback screen's state: a submission running, the id of the report sent, or the string
 * resource of the error that stopped it.
 */
data class FeedbackState(
    val isSubmitting: Boolean = false,
    val submittedFeedbackId: String? = null,
    val errorMsgResId: Int? = null,
)
