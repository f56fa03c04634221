/*
 * Holds one actor credit: name, role, optional avatar path and billing order.
 */
package app.library.scan

data class TmdbActor(
    val actorId: String,
    val tmdbId: String,
    val name: String,
    val role: String,
    val avatarPath: String?,
    val order: Int,
)
