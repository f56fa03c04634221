package app.media2

/**
 * The download route of one Feiniu subtitle, by its guid (the id ItemMapper2.parseSubtitleRef reads
 * out of a "/v/api/v1/subtitle/dl/{id}" delivery URL).
 */
data class SubtitleDownloadEndpoint(val subtitleGuid: String) : ApiEndpoint("/subtitle/dl/${id(subtitleGuid)}") {

    override fun toString(): String = fullPath()
}
