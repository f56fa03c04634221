/*
 * Holds one EPG channel: its id, an optional icon URL, and its display names in file order.
 */
package app.data.store

data class EpgChannel(val id: String, val icon: String?, val names: List<String>) {
    override fun toString(): String = "EpgChannel(id=$id, names=$names, icon=$icon)"
}
