package app.mediasource.ui

/** Where the Plex server link flow stands: idle, loading the servers, picking them, saving, saved/done. */
enum class LoginState {
    IDLE,
    LOADING,
    SELECTING,
    SAVING,
    SAVED,
    DONE,
}
