/*
 * Describes the season episode-list endpoint, with the season id percent-encoded into its path.
 */
package app.media2

data class EpisodeListEndpoint(val seasonId: String) : ApiEndpoint("/episode/list/${SentryOpenHelperFactory.percentEncode(seasonId)}") {
  override fun toString(): String = "Episodes(id=$seasonId)"
}
