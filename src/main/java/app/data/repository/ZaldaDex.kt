/*
 * Holds one review, and every field has a default, so it can be built with no arguments; nullable
 * fields mark optional data.
 */
package app.data.repository

data class ZaldaDex(
    val id: String = "",
    val score: Int = 0,
    val text: String = "",
    val spoiler: Boolean = false,
    val textVersion: Int = 1,
    val helpfulCount: Int = 0,
    val createdAt: String = "",
    val textUpdatedAt: String? = null,
    val progress: ReviewAuthor? = null,
    val watchedSeconds: Int? = null,
    val user: ZaldaDexUser = ZaldaDexUser(),
)
