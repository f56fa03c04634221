package app.catalog

import app.data.repository.MyWorkRating

/** The signed-in user's own rating of a work, as the catalog screen shows it. */
data class UserReview(
    val id: String,
    val rating: Int,
    val text: String?,
    val spoiler: Boolean,
    val createdAt: String,
    val updatedAt: String,
) {
    companion object {
        fun from(rating: MyWorkRating): UserReview =
            UserReview(rating.id, rating.score, rating.text, rating.spoiler, rating.createdAt, rating.updatedAt)
    }
}
