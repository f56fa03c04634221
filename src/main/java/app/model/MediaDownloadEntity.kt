/*
 * Holds one media download record: the request URL, headers, method, save path, status and byte
 * progress, plus optional links back to the source media, season, episode and player.
 */
package app.model

data class MediaDownloadEntity(
    val fileId: String,
    val name: String,
    val posterUrl: String?,
    val sourceType: String?,
    val sourceMediaId: String?,
    val sourceMediaName: String?,
    val sourceSeasonId: String?,
    val sourceSeasonIndex: Int,
    val sourceEpisodeId: String?,
    val sourcePlayerId: String?,
    val url: String,
    val headersJson: String?,
    val httpMethod: String,
    val savePath: String,
    val status: String,
    val currentBytes: Long,
    val totalBytes: Long,
    val errorMessage: String?,
    val createdAt: Long,
    val updatedAt: Long
) {
    /**
     * id is fixed to fileId at construction and exposed as a plain Java field, so copy() with a
     * new fileId also yields the new id.
     */
    @JvmField val id: String = fileId
}
