/*
 * Holds a user's own rating of a work, with defaults for every field; the raw text status stays
 * private and is read only through status.
 */
package app.data.repository

data class MyWorkRating(
    val id: String = "",
    val score: Int = 0,
    val text: String? = null,
    val spoiler: Boolean = false,
    private val textStatus: String? = null,
    private val textVersion: Int = 1,
    val helpfulCount: Int = 0,
    val createdAt: String = "",
    val updatedAt: String = "",
    val textUpdatedAt: String? = null,
    val progress: ReviewAuthor? = null,
    val watchedSeconds: Int? = null
) {
    /**
     * Matching ignores case, so "Hidden" gives HIDDEN; null or an unlisted value such as "draft"
     * gives NONE.
     */
    val status: ReviewStatus get() = when (textStatus?.lowercase()) {
        "published" -> ReviewStatus.PUBLISHED
        "hidden" -> ReviewStatus.HIDDEN
        "pending" -> ReviewStatus.PENDING
        "rejected" -> ReviewStatus.REJECTED
        else -> ReviewStatus.NONE
    }
}
