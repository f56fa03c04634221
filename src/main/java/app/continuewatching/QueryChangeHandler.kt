/*
 * Sends a query that differs from currentQuery to the filter bar as the new genre (null for all
 * genres), keeping the other selections.
 */
package app.continuewatching

class QueryChangeHandler(
    private val currentQuery: String?,
    private val binder: FilterBarBinder
) : (String?) -> Unit {

    override fun invoke(query: String?) {
        if (query != currentQuery) {
            binder.onSelectionChange.invoke(binder.state.selection.copy(genre = query))
        }
    }
}
