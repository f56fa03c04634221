/*
 * Draws the hero backdrop for a featured work, using the album from its ranked entry.
 */
package app.home

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function3

internal class RowContentItem : Function3<HomePanoramaFeaturedWork, Composer?, Int, Unit> {
    override fun invoke(p1: HomePanoramaFeaturedWork, p2: Composer?, p3: Int) {
        HeroComponents.Backdrop(p1.ranked.entry.album)
    }
}
