/*
 * Empties the saved search history and publishes an empty list to sortOrder.
 */
package app.search

internal class ClearHistoryRef(
    private val receiver: MediaSearchViewModel
) : Function0<Unit> {
    override fun invoke() {
        receiver.preferences.saveHistory(emptyList())
        receiver.sortOrder.value = emptyList()
    }

}
