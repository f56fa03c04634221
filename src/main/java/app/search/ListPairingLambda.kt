/*
 * Suspend function that returns the group list and the id list as one Pair, leaving both
 * unchanged.
 */
package app.search

class ListPairingLambda : suspend (List<SearchLibraryGroup>, List<String>) -> Pair<List<SearchLibraryGroup>, List<String>> {
    override suspend fun invoke(
        groups: List<SearchLibraryGroup>,
        ids: List<String>
    ): Pair<List<SearchLibraryGroup>, List<String>> {
        return groups to ids
    }
}
