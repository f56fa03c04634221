package app.search

internal class ClearHistoryRef(
    private val receiver: HistoryViewModel
) : Function0<Unit> {
    override fun invoke() {
        receiver.historyStore.saveKeywords(emptyList())
        receiver.keywordsState.value = emptyList()
    }

}
