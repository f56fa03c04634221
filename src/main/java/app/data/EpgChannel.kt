/*
 * Holds one EPG channel: an id, its names and an optional icon.
 */
package app.data

data class EpgChannel(
    val id: String,
    val names: List<String>,
    val icon: String?
)
