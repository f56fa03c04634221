package app.search

internal class RemoveKeywordRef(
    private val receiver: MediaSearchViewModel
) : Function1<String, Unit> {
    override fun invoke(keyword: String) {
        val store = receiver.preferences
        // Drop every stored occurrence of the keyword, persist and publish the rest
        val remaining = store.loadHistory().filter { it != keyword }
        store.saveHistory(remaining)
        receiver.sortOrder.value = remaining
    }

}
