/*
 * One group of download records with its title, poster, season label and byte total.
 */
package app.cloud.browse

import app.model.MediaDownloadEntity

internal data class DownloadGroup(
    val id: String,
    val title: String,
    val posterUrl: String?,
    val seasonLabel: String,
    val totalBytes: Long,
    val records: List<MediaDownloadEntity>,
)
