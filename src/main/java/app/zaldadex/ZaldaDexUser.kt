/*
 * User reference with a nullable id, a display name and an optional avatar.
 */
package app.zaldadex

data class ZaldaDexUser(
    val id: String? = null,
    val displayName: String = "",
    val avatarUrl: String? = null
)
