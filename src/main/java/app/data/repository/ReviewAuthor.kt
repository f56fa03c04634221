package app.data.repository

/** Profile facts shown beside a review's author. */
data class ReviewAuthor(
    val isVerified: Boolean = false,
    val followerCount: Int? = null,
    val followingCount: Int? = null,
    val score: Double? = null,
)
