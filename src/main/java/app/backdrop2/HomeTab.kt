package app.backdrop2

/** The tabs of the home screen's bottom bar. */
enum class HomeTab {
    HOME,
    DISCOVER,
    CLOUD,
    SETTINGS
}
