/*
 * Carries display-ready fields for a resource information view: source, file, stream summaries,
 * track names and extra detail rows.
 */
package app.catalog2

data class DetailResourceInfoModel(
    val sourceName: String?, val sourceIconRes: Int?, val fileName: String?, val fileSizeText: String?,
    val videoSummary: String?, val audioSummary: String?, val subtitleSummary: String?,
    val audioTrackNames: List<String>, val subtitleTrackNames: List<String>, val detailRows: List<String>
)
