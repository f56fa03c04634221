package app.ui.widget

/** lazy 列表内 item 的 key 选择：直接取 item.key。 */
internal class ItemKeySelector : (Int, KeyedItemProvider) -> Any? {
    /**
     * The index is unused. Keys must still be unique within the list.
     */
    override operator fun invoke(index: Int, item: KeyedItemProvider): Any = item.key
}
