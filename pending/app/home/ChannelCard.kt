/*
 * Shows a featured panorama work by passing it straight to ItemInfo.
 */
package app.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

@Composable
fun AnimatedContentScope.ChannelCard(item: HomePanoramaFeaturedWork) {
    ItemInfo(item = item)
}
