package app.data.repository

/** Moderation state of the text of the user's own review. */
enum class ReviewStatus {
    NONE,
    PUBLISHED,
    HIDDEN,
    PENDING,
    REJECTED
}
