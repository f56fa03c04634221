/*
 * Holds optional watch progress and watched seconds for a work.
 */
package app.zaldadex

data class WorkWatchPreview(
    val progress: ZaldaDexProgress? = null,
    val watchedSeconds: Int? = null
)
