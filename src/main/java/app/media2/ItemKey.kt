/*
 * Item endpoint whose path embeds id(itemId); toString prints the raw itemId.
 */
package app.media2

@ConsistentCopyVisibility
data class ItemKey internal constructor(val itemId: String) : ApiEndpoint("/item/${id(itemId)}") {

    override fun toString(): String = "Item(id=$itemId)"
}
