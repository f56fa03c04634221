package app.catalog2

import app.mediadetail.DownloadStatus

/**
 * One episode row of the download picker.
 */
data class EpisodeDownloadPickerItem(
    val episodeId: String,
    val fileId: String?,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val title: String,
    val posterUrl: String?,
    val canDownload: Boolean,
    val isWatched: Boolean,
    val isSelected: Boolean,
    val status: DownloadStatus,
    val progressPercent: Int,
) {
    /** True when the episode has a download in any state. */
    fun isActive(): Boolean {
        val status = status
        // Only NONE counts as inactive; a failed download still counts.
        return status == DownloadStatus.QUEUED ||
            status == DownloadStatus.DOWNLOADING ||
            status == DownloadStatus.PAUSED ||
            status == DownloadStatus.DOWNLOADED ||
            status == DownloadStatus.ERROR
    }

    /** True when the episode may be downloaded and is neither downloaded nor queued or running. */
    fun isDownloadable(): Boolean {
        if (!canDownload) return false
        val status = status
        // Enum constants are singletons, so !== matches !=. NONE and ERROR stay downloadable while
        // canDownload is true.
        return status !== DownloadStatus.DOWNLOADED &&
            status !== DownloadStatus.QUEUED &&
            status !== DownloadStatus.DOWNLOADING &&
            status !== DownloadStatus.PAUSED
    }
}
