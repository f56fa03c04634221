package app.media

class ListMergeFunction {
    /**
     * Merge two lists by concatenating them.
     */
    suspend operator fun <T> invoke(
        list1: List<T>,
        list2: List<T>,
    ): List<T> {
        // Keeps order, with list1 first and then list2. Duplicates stay.
        return list1 + list2
    }
}
