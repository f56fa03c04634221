package app.search

internal class RemoveKeywordRef(
    private val receiver: HistoryViewModel
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        val store = receiver.historyStore
        // Drop every stored occurrence of the keyword, persist and publish the rest
        val remaining = store.loadKeywords().filter { it != p1 }
        store.saveKeywords(remaining)
        receiver.keywordsState.value = remaining
    }

}
