/*
 * Describes an account user's profile, where only email is non-null, defaulting to empty.
 */
package app.account

data class CatalogAccountUser(
    val id: String? = null,
    val email: String = "",
    val role: String? = null,
    val displayName: String? = null,
    val avatarUrl: String? = null,
    val displayNameNextChangeAt: String? = null
)
