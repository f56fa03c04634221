/*
 * Renders one recommendation card inside a Box, picking one of two layouts by a flag given at
 * construction. Both load the backdrop through Glide, falling back to the poster, darken it with a
 * vertical gradient and overlay the media-type icon. They differ in height and in where the title,
 * subtitle and description sit. A null subtitle or description still shows as an empty Text.
 */
package app.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import catalog.CatalogRecommendationItem
import app.tmdb.TmdbImageUrls
import app.ui.widget.drawMediaTypeIcon
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * Each instance draws a single item; invoke needs a BoxScope receiver, such as a Box content
 * lambda.
 */
class SurfaceContent(
    private val useCompactLayout: Boolean,
    private val item: CatalogRecommendationItem,
) {
    // When set, shows a tall backdrop with an info panel; otherwise a thumbnail with text beside it.
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    operator fun BoxScope.invoke() {
        // True takes the 280dp overlay layout; false takes the 123dp side-by-side row.
        if (useCompactLayout) {
            Box(modifier = Modifier.height(280.dp), contentAlignment = Alignment.TopStart) {
                // A null backdropPath falls back to posterPath. No contentDescription is given
                // here, unlike the other layout.
                GlideImage(
                    model = TmdbImageUrls.buildImageUrl(item.backdropPath ?: item.posterPath, "w780"),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                // Drawn after the image so it covers it, fading from transparent to 0.9-alpha
                // black at the bottom to keep the lower panel readable.
                Box(modifier = Modifier
                    .fillMaxSize()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, colorResource(R.color.black).copy(alpha = 0.9f)))))
                // Placed after the gradient so the icon is not dimmed; mediaType is parsed on
                // every composition.
                drawMediaTypeIcon(
                    mediaType = catalog.CatalogTypeParser.parse(item.mediaType),
                    modifier = Modifier.align(Alignment.TopStart).padding(5.dp),
                )
                // Padding before and after the background gives a 16dp outer margin and a 14dp
                // inner inset around the text.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(16.dp)
                        .width(320.dp)
                        .background(colorResource(R.color.black).copy(alpha = 0.55f), RoundedCornerShape(10.dp))
                        .padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title is capped at two lines, then an ellipsis; the lines below use the
                    // same colour at lower alpha.
                    Text(text = item.title, color = colorResource(R.color.latex_red_ref), fontSize = 20.sp, fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 2)
                    Text(text = item.subtitle.orEmpty(), color = colorResource(R.color.latex_red_ref).copy(alpha = 0.65f), fontSize = 12.sp)
                    // The description is capped at three lines; when null it still takes an empty
                    // slot plus 6dp spacing.
                    Text(text = item.description.orEmpty(), color = colorResource(R.color.latex_red_ref).copy(alpha = 0.8f), fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 3)
                }
            }
        } else {
            // 123dp height minus 11dp padding on each side leaves 101dp, exactly the thumbnail
            // height.
            Row(modifier = Modifier.height(123.dp).padding(11.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                Box(
                    modifier = Modifier
                        .size(width = 180.dp, height = 101.dp)
                        .background(colorResource(R.color.decision_blue_ref), RoundedCornerShape(8.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    GlideImage(
                        model = TmdbImageUrls.buildImageUrl(item.backdropPath ?: item.posterPath, "w780"),
                        contentDescription = item.title,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                    // This gradient stops at 0.75 alpha, lighter than the 0.9 in the other layout.
                    Box(modifier = Modifier
                        .fillMaxSize()
                        .background(Brush.verticalGradient(listOf(Color.Transparent, colorResource(R.color.black).copy(alpha = 0.75f)))))
                    drawMediaTypeIcon(
                        mediaType = catalog.CatalogTypeParser.parse(item.mediaType),
                        modifier = Modifier.align(Alignment.TopStart).padding(5.dp),
                    )
                    // The title sits inside the thumbnail over the gradient, so the column beside
                    // it holds only subtitle and description.
                    Text(
                        text = item.title,
                        modifier = Modifier.align(Alignment.BottomStart).padding(7.dp),
                        color = colorResource(R.color.latex_red_ref),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
                // weight(1f) gives the column all Row width left after the 180dp thumbnail and
                // 12dp spacing.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(text = item.subtitle.orEmpty(), color = colorResource(R.color.mobilelv_windows_ref), fontSize = 11.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    // The description allows five lines at 15sp line height, then ends in an
                    // ellipsis.
                    Text(text = item.description.orEmpty(), color = colorResource(R.color.plex_white), fontSize = 11.sp, lineHeight = 15.sp, overflow = TextOverflow.Ellipsis, maxLines = 5)
                }
            }
        }
    }
}
