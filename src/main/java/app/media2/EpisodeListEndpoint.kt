package app.media2

data class EpisodeListEndpoint(val episodeId: String) : ApiEndpoint("/episode/list/${SentryOpenHelperFactory.percentEncode(episodeId)}") {
  override fun toString(): String = "Episodes(id=$episodeId)"
}
