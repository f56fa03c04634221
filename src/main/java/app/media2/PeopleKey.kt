/*
 * Person-list endpoint whose path embeds id(personId); toString prints the raw personId.
 */
package app.media2

@ConsistentCopyVisibility
data class PeopleKey internal constructor(val personId: String) : ApiEndpoint("/person/list/${id(personId)}") {

    override fun toString(): String = "People(id=$personId)"
}
