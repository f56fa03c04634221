/*
 * Visibility rule keyed by a collection id, prefixed with "collection:".
 */
package app.home2

internal data class CollectionSource(
    override val collectionId: String,
) : VisibilityRule("collection:$collectionId") {
    override fun toString(): String = "Collection(collectionId=$collectionId)"
}
