package app.data.repository

/** The answer to a submitted rating: the stored rating and the work's new summary. */
data class RatingResult(
    val rating: MyWorkRating?,
    val summary: WorkRatingSummary?,
)
