/*
 * A page of library items, with the offset to request next and whether more remain.
 */
package app.emby

data class EmbyLibraryPage(
    val nextOffset: Int,
    val items: ArrayList<EmbyItem>,
    val hasMore: Boolean
) {
    override fun hashCode(): Int = (items.hashCode() * 31 + nextOffset) * 31 + hasMore.hashCode()

    override fun toString(): String = "EmbyLibraryPage(items=$items, nextOffset=$nextOffset, hasMore=$hasMore)"
}
