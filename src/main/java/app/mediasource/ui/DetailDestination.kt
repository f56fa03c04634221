/*
 * Server destination compared by server id; toString prints it as Detail(...).
 */
package app.mediasource.ui

data class DetailDestination(
    val serverId: String,
) : ServerDestination {
    override fun toString(): String = "Detail(serverId=$serverId)"
}
