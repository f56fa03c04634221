package app.catalog2

import app.mediadetail.DownloadStatus

/**
 * One episode row of the season download picker: what the row shows and whether it is picked.
 * downloadProgress is a percentage from 0 to 100.
 */
data class EpisodePickerItem(
    val episodeId: String,
    val episodePath: String?,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val title: String,
    val posterUrl: String?,
    val canDownload: Boolean,
    val isWatched: Boolean,
    val isSelected: Boolean,
    val downloadStatus: DownloadStatus,
    val downloadProgress: Int,
)
