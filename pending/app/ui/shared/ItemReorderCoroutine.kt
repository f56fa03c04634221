package app.ui.shared

/** Suspend block: for a move from draggedPos to dropPos, stores the new order index of every source between the two positions (inclusive) */
internal suspend fun itemReorderCoroutine(
    host: MediaSourceViewModel,
    draggedPos: Int,
    dropPos: Int,
) {
    // With no library loaded, nothing is stored.
    val list = host.libraryLiveData.value ?: return
    val startIndex = minOf(draggedPos, dropPos)
    val endIndex = maxOf(draggedPos, dropPos)
    if (startIndex > endIndex) {
        return
    }
    for (i in startIndex..endIndex) {
        // Both positions must be valid indexes into list.
        val source = list[i]
        // Example: a move from 1 to 3 stores 1→3, 2→1, 3→2, and a move from 3 to 1 stores 1→2,
        // 2→3, 3→1.
        val newOrderIndex = when {
            i == draggedPos -> dropPos
            draggedPos < dropPos && i in (draggedPos + 1)..dropPos -> i - 1
            draggedPos > dropPos && i in dropPos..<draggedPos -> i + 1
            else -> i
        }
        host.hostContext.dao.updateLibraryEntrySortIndex(newOrderIndex, source.id)
    }
}
