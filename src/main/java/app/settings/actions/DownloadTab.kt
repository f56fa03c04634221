package app.settings.actions

/** The two filter tabs of the download management screen. */
enum class DownloadTab {
    COMPLETED,
    ACTIVE,
}
