/*
 * Orders playback options by the sourceOrder of the owner's first cached result whose matchId
 * equals the option id. Options with no match get Int.MAX_VALUE and sort last.
 */
package app.ui.compose

class OrderComparator(
    private val owner: MetadataRepository,
) : Comparator<CatalogPlaybackOption> {
    override fun compare(i: CatalogPlaybackOption, o: CatalogPlaybackOption): Int {
        val left = owner.cachedResults.firstOrNull { it.matchId == i.id }?.sourceOrder ?: Int.MAX_VALUE
        val right = owner.cachedResults.firstOrNull { it.matchId == o.id }?.sourceOrder ?: Int.MAX_VALUE
        return compareValues(left, right)
    }
}
