package app.cloud.files

import app.model.MediaDownloadEntity

/**
 * Data for one group header row in the grouped downloads list.
 *
 * @property id          Stable group id; also used to build the row key.
 * @property title       Group title.
 * @property posterUrl   Poster URL, if any.
 * @property seasonLabel Season label for the group.
 * @property totalBytes  Total size of the group in bytes.
 * @property records     The child rows of the group.
 */
data class DownloadGroup(
    val id: String,
    val title: String,
    val posterUrl: String?,
    val seasonLabel: String,
    val totalBytes: Long,
    val records: List<MediaDownloadEntity>,
)
