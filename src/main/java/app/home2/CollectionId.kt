/*
 * Wraps a collection id string as a home section key.
 */
package app.home2

data class CollectionId(
    val collectionId: String
) : HomeSectionKey() {
    override fun toString(): String = "Collection(id=$collectionId)"
}
