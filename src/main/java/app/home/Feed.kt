/*
 * Feeds compare and hash by id alone; the title plays no part.
 */
package app.home

abstract class Feed(val id: String, val title: String) {
    final override fun equals(other: Any?): Boolean = other is Feed && other.id == id

    final override fun hashCode(): Int = id.hashCode()
}
