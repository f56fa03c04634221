/*
 * Predicate that keeps only items that are downloadable and not yet watched.
 */
package app.mediadetail

internal class IsVisibleFilter : (LevelItem) -> Boolean {
    override fun invoke(item: LevelItem): Boolean {
        return item.isDownloadable() && !item.isWatched
    }
}
