/*
 * Groups a file's source, name, size, stream summaries, track names and detail rows; single values
 * are nullable, lists are not.
 */
package app.mediadetail

data class DetailResourceInfoModel(
    val sourceName: String?,
    val sourceIconRes: Int?,
    val fileName: String?,
    val fileSizeText: String?,
    val videoSummary: String?,
    val audioSummary: String?,
    val subtitleSummary: String?,
    val audioTrackNames: List<String>,
    val subtitleTrackNames: List<String>,
    val detailRows: List<String>,
)
