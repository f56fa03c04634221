/*
 * Daily usage count and its limit, both defaulting to zero.
 */
package app.zaldadex

data class ZaldaDexQuota(
    val usedToday: Int = 0,
    val dailyLimit: Int = 0
)
