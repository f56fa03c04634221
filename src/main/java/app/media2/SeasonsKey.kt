/*
 * Season-list endpoint whose path embeds id(seasonId); toString prints the raw seasonId.
 */
package app.media2

@ConsistentCopyVisibility
data class SeasonsKey internal constructor(val seasonId: String) : ApiEndpoint("/season/list/${id(seasonId)}") {

    override fun toString(): String = "Seasons(id=$seasonId)"
}
