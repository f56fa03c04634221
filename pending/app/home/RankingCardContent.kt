/*
 * Builds the composable for one ranking card. It reads the title, image and labels from the
 * catalog item and hands them, with a click action, to RankingPosterCard.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import catalog.CatalogItem
import app.network.ImageUrls

fun rankingCardContent(actions: RankingCardActions): @Composable (CatalogItem, Modifier) -> Unit =
    { item, cardModifier ->
        val title = item.title
        // fall back to the backdrop when there is no poster
        val imageUrl = ImageUrls.resolve(item.posterPath) ?: ImageUrls.resolve(item.backdropPath)
        val subtitle = item.subtitle
        val label = item.label
        val onClick = remember(item, actions) { OpenRankingItemAction(item, actions) }
        RankingPosterCard(title, imageUrl, subtitle, label, cardModifier, onClick)
    }
