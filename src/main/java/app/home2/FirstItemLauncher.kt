/*
 * Passes the first chart series to the callback, only when enabled and non-empty.
 */
package app.home2

class FirstItemLauncher(
    private val enabled: Boolean,
    private val items: List<ChartSeries>,
    private val onFirstItem: (ChartSeries) -> Unit
) {
    fun launch() {
        if (!enabled) return
        val first = items.firstOrNull() ?: return
        onFirstItem(first)
    }
}
