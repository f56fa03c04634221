/*
 * Groups a user's own rating data for a work: rating, watch preview, helpful review ids, quota and
 * verification flag.
 */
package app.data.repository

data class WorkRatingMyState(
    val rating: MyWorkRating?,
    val watchPreview: WatchPreview?,
    val hasWatchPreview: Boolean,
    val helpfulReviewIds: Set<String>,
    val reviewQuota: ReviewQuota?,
    val phoneVerificationRequired: Boolean
)
