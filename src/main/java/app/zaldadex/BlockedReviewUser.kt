package app.zaldadex

/**
 * userId is non-null here, unlike ZaldaDexUser.id; blockedAt stays optional.
 */
data class BlockedReviewUser(
    val userId: String = "",
    val displayName: String = "",
    val avatarUrl: String? = null,
    val blockedAt: String? = null
)
