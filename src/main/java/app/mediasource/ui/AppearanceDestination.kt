/*
 * Server destination compared by its id and flag; toString prints it as Appearance(...).
 */
package app.mediasource.ui

data class AppearanceDestination(
    val serverId: String,
    val returnToDetail: Boolean,
) : ServerDestination {
    override fun toString(): String = "Appearance(serverId=$serverId, returnToDetail=$returnToDetail)"
}
