package app.continuewatching

/**
 * Outcome of the last load of a paged media list: NONE after a load that ended normally, ERROR
 * after a failed one.
 */
enum class MediaRefreshState {
    NONE,
    ERROR
}
