/*
 * Holds a catalog account's profile fields; only email is non-null, defaulting empty.
 */
package app.catalog.auth

data class CatalogAccountUser(
    val id: String? = null,
    val email: String = "",
    val role: String? = null,
    val displayName: String? = null,
    val avatarUrl: String? = null,
    val displayNameNextChangeAt: String? = null,
)
