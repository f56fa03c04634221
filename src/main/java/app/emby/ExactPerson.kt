/*
 * A LookupResult carrying one person id; toString prints it under the label Exact.
 */
package app.emby

data class ExactPerson(val personId: String) : LookupResult() {
    override fun toString(): String {
        return "Exact(personId=" + personId + ")"
    }
}
