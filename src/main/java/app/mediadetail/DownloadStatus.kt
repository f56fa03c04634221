package app.mediadetail

/** Where an episode's download stands, as the episode rows and the download picker show it. */
enum class DownloadStatus {
    NONE,
    QUEUED,
    DOWNLOADING,
    PAUSED,
    DOWNLOADED,
    ERROR,
}
