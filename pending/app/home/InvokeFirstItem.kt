/*
 * Passes the first featured work to onItem only when enabled; an empty list does nothing.
 */
package app.home

class InvokeFirstItem(
    val enabled: Boolean,
    val items: List<HomePanoramaFeaturedWork>,
    val onItem: (HomePanoramaFeaturedWork) -> Unit,
) {
    suspend operator fun invoke() {
        if (!enabled) return
        items.firstOrNull()?.let(onItem)
    }
}
