/*
 * Holds two callbacks chosen by kind: kind 0 paints two faint colour glows centred on the top edge
 * of a drawing scope, using the theme in target; any other kind opens catalog details for a
 * panorama item through the fragment in target. Each branch casts both target and argument, so a
 * mismatched pairing throws ClassCastException.
 */
package app.sources

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.home.HomePanoramaWorkId
import catalog.CatalogTarget
import app.ui.compose.MediaDetailIntents
import com.melrelio.app.ui.home.panorama.TVHomePanoramaFragment

class PanoramaHandler(val kind: Int, val target: Any) : Function1<Any, Any> {
    override fun invoke(scope: Any): Any = when (kind) {
        0 -> {
            val d = scope as DrawScope
            val theme = target as AuthUtils
            val w = d.size.width
            val r1 = with(d) { 380.dp.toPx() }
            // Centres lie on y = 0 at 25% and 80% of width, e.g. 250 and 800 px for a 1000 px
            // width; gradient radius equals circle radius, so the colour fades out exactly at the
            // circle edge.
            val c1 = Offset(w * 0.25f, 0f)
            d.drawCircle(
                brush = Brush.radialGradient(
                    colors = listOf(theme.accentColor.copy(alpha = 0.16f), Color.Transparent),
                    center = c1, radius = r1
                ),
                radius = r1, center = c1
            )
            val r2 = with(d) { 340.dp.toPx() }
            val c2 = Offset(w * 0.8f, 0f)
            d.drawCircle(
                brush = Brush.radialGradient(
                    colors = listOf(theme.secondaryColor.copy(alpha = 0.12f), Color.Transparent),
                    center = c2, radius = r2
                ),
                radius = r2, center = c2
            )
        }
        else -> {
            val item = scope as HomePanoramaWorkId
            val frag = target as TVHomePanoramaFragment
            frag.startActivity(
                MediaDetailIntents.newCatalogIntent(frag.requireContext(), CatalogTarget(item.type, item.tmdbId))
            )
        }
    }
}
