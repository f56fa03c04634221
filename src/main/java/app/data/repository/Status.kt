package app.data.repository

/** Load state of a work's ratings. */
enum class Status {
    IDLE,
    LOADING,
    LOADED,
    FAILED
}
