/*
 * Pairs an AuthResult with an expiresAt value, printed as Cached.
 */
package app.plex

data class CachedResult(
    val result: AuthResult,
    val expiresAt: Long,
) {
    override fun toString(): String = "Cached(result=$result, expiresAt=$expiresAt)"
}
