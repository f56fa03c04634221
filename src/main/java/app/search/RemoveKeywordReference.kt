/*
 * Drops every exact match of a keyword from saved history, saves the rest in order, and puts them
 * in sortOrder.
 */
package app.search

class RemoveKeywordReference(private val receiver: MediaSearchViewModel) : (String) -> Unit {
    override fun invoke(keyword: String) {
        val history = receiver.preferences
        val filtered = mutableListOf<String>()
        for (item in history.loadHistory()) if (item != keyword) filtered.add(item)
        history.saveHistory(filtered)
        receiver.sortOrder.value = filtered
    }
}
