/*
 * Saves an empty search history and empties the view model's sortOrder.
 */
package app.search

class ClearResultsReference(private val receiver: MediaSearchViewModel) : () -> Unit {
    override fun invoke() {
        receiver.preferences.saveHistory(emptyList())
        receiver.sortOrder.value = emptyList()
    }
}
