package app.data.repository

/** What WorkRatingController shows of one work: its ratings, reviews and the user's own state. */
data class AccountUiState(
    val target: WorkRatingTarget? = null,
    val status: Status = Status.IDLE,
    val summary: WorkRatingSummary? = null,
    val reviews: List<ZaldaDex> = emptyList(),
    val reviewCount: Int = 0,
    val myState: WorkRatingMyState? = null,
    val busy: Boolean = false,
    val pendingHelpful: Map<String, Boolean> = emptyMap(),
    val pendingHelpfulBusy: Set<String> = emptySet(),
    val helpfulCounts: Map<String, Int> = emptyMap(),
) {
    val myRating: MyWorkRating? get() = myState?.rating

    /** A pending toggle wins over the server's list of reviews the user found helpful. */
    fun isHelpful(reviewId: String): Boolean =
        pendingHelpful[reviewId] ?: (myState?.helpfulReviewIds?.contains(reviewId) == true)
}
