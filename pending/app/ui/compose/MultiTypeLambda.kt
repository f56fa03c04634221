/*
 * Function chosen by kind over a fixed target: 0 passes value to the target's season selector, 1
 * places the target Placeable at its origin, and any other kind passes a list with the target node
 * to TextAnnotatedStringNode.a.
 */
package app.ui.compose

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.ui.layout.Placeable
import app.emby.EmbySeasonWrapper
import app.plex.PlexSeasonWrapper
import catalog.CatalogSeason

internal class MultiTypeLambda(
    val kind: Int,
    val target: Any,
) : (Any) -> Any {
    override fun invoke(value: Any): Any =
        when (kind) {
            0 -> {
                // Each selector subtype takes its own season wrapper type, so a value of the wrong
                // type fails its cast with ClassCastException.
                when (val selector = target as SeasonSelector) {
                    is MediaEpisodeLoader -> selector.selectSeason(value as PlexSeasonWrapper)
                    is EmbySeasonRepository -> selector.selectSeason(value as EmbySeasonWrapper)
                    is LocalMediaDetailViewModel -> selector.selectSeason(value as LocalSeasonWrapper)
                    is EpisodeSelectionViewModel -> selector.selectSeason(value as CatalogSeason)
                }
                Unit
            }
            1 -> with(value as Placeable.PlacementScope) { (target as Placeable).placeRelative(0, 0) }
            else -> TextAnnotatedStringNode.a(target as TextAnnotatedStringNode, (value as List<*>))
        }
}
