/*
 * Immutable row model for the episode download picker, with two helpers that classify its status
 * for the adapter's visibility and enabled rules.
 */
package app.mediadetail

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

    /**
     * True for every status except NONE.
     */
    fun isDownloadTracked(): Boolean {
        return status == DownloadStatus.QUEUED ||
            status == DownloadStatus.DOWNLOADING ||
            status == DownloadStatus.PAUSED ||
            status == DownloadStatus.DOWNLOADED ||
            status == DownloadStatus.ERROR
    }

    /**
     * True only when canDownload holds and status is NONE or ERROR, so a failed item counts as
     * downloadable again.
     */
    fun isDownloadable(): Boolean {
        return canDownload &&
            status != DownloadStatus.DOWNLOADED &&
            status != DownloadStatus.QUEUED &&
            status != DownloadStatus.DOWNLOADING &&
            status != DownloadStatus.PAUSED
    }
}
