/*
 * Author data for a review, whose id stays null when not supplied.
 */
package app.data.repository

data class ZaldaDexUser(
    val id: String? = null,
    val displayName: String = "",
    val avatarUrl: String? = null,
)
