/*
 * Returns preferences whose order lists the ids of items with module moved to index. If module is
 * absent, items keep their order.
 */
package app.home

/** 重排栏目：把 module 移到 index 处 */
private class ModuleReorderer(
    private val items: ArrayList<ContentCategory>,
    private val module: ContentCategory,
    private val index: Int,
) : (HomePanoramaPreferences) -> HomePanoramaPreferences {

    override fun invoke(preferences: HomePanoramaPreferences): HomePanoramaPreferences {
        val moved = items.toMutableList()
        val restoreIndex = items.indexOf(module)
        if (restoreIndex >= 0) {
            moved.removeAt(restoreIndex)
            // The index is clamped after removal. For example, with 3 items and index 5, module
            // ends up last, at position 2.
            moved.add(index.coerceIn(0, moved.size), module)
        }
        return preferences.copy(order = moved.map { it.id })
    }
}
