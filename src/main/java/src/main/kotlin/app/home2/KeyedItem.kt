/*
 * Items compare and hash by key alone, and value is ignored.
 */
package app.home2

abstract class KeyedItem(val key: String, val value: String) {
    override fun equals(other: Any?): Boolean = other is KeyedItem && other.key == key
    override fun hashCode(): Int = key.hashCode()
}
