package app.ui.compose

/**
 * Searches by the item key, falling back to the media item's overview text
 * when no key is set.
 */
class TitleLoader(private val screen: EmbySeasonRepository) {
    /**
     * A null item key makes the search use the overview text.
     */
    suspend operator fun invoke() =
        screen.embyClient.searchTitle(screen.itemKey ?: screen.mediaItem.overviewText)
}
