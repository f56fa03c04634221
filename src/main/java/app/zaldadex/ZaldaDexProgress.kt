/*
 * Optional viewing progress: completion flag, season, episode and watched ratio.
 */
package app.zaldadex

data class ZaldaDexProgress(
    val completed: Boolean = false,
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null,
    val watchedRatio: Double? = null
)
