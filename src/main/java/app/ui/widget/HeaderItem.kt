/*
 * Exposes a section header as a keyed list entry. The key depends only on id, while equality and
 * hashing compare id, title and first together.
 */
package app.ui.widget

// List entry for a section header; its key is derived from the header's id.
class HeaderItem(
    val id: String,
    val title: String,
    val first: Boolean
) : KeyedItemProvider {
    /**
     * Example: id "news" gives key "header:news". A retitled header keeps that key but no longer
     * equals the old one.
     */
    private val key: String = "header:" + id

    override fun getKey(): String = key

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderItem) return false
        return id == other.id &&
                title == other.title &&
                first == other.first
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + first.hashCode()
        return result
    }

    override fun toString(): String {
        return "Header(id=$id, title=$title, first=$first)"
    }
}
