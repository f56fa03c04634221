/*
 * Handles a tap on a group of search results by acting on its first item, so an empty group
 * throws. A group with several items whose first item yields a usable numeric id opens the catalog
 * detail screen and logs a search-select event. Every other case goes through openMedia.
 */
package app.search

import android.content.Context
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import catalog.CatalogTarget
import catalog.MediaType2
import app.ui.compose.MediaDetailIntents

internal class SearchResultClick internal constructor(
    private val context: Context,
    private val results: SearchLibraryGroup,
) : () -> Unit {
    override fun invoke() {
        val result = results.items.first() as SearchResultItem
        val directAction =
            if (results.items.size > 1) {
                // Several results: open the detail screen directly when the
                // item has a positive numeric id
                val media = result.media
                TmdbIds.extractTmdbId(media)?.let { rawId ->
                    MediaType2.parse(media.isMovie.let { if (it) "movie" else "tv" })
                        ?.let { type ->
                            val id = rawId.trim()
                            // For example, " 42 " trims to "42" and passes, while "0", "-5" and
                            // "12a" fail. A digit string too long for a Long parses to null, falls
                            // back to 0 and also fails.
                            if (id.isNotEmpty() && id.all { it.isDigit() } && (id.toLongOrNull() ?: 0L) > 0L) {
                                CatalogTarget(type, id)
                            } else {
                                null
                            }
                        }
                }
            } else {
                null
            }

        if (directAction != null) {
            Analytics.track(
                AnalyticsEvent.SEARCH_SELECT,
                mapOf("screen_id" to "search"),
                emptyMap(),
            )
            context.startActivity(
                MediaDetailIntents.newCatalogIntent(context, directAction),
            )
        } else {
            // Single-item groups and ids that fail the check open the item through openMedia instead.
            openMedia(
                context,
                result,
            )
        }
    }
}
