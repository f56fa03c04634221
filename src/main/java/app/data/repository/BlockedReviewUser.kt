package app.data.repository

/**
 * Unlike ZaldaDexUser, userId defaults to an empty string rather than null.
 */
data class BlockedReviewUser(
    val userId: String = "",
    val displayName: String = "",
    val avatarUrl: String? = null,
    val blockedAt: String? = null,
)
