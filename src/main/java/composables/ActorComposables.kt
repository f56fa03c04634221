/*
 * Holds one composable card as a JvmStatic member of an object, so Java code calls it as a static
 * method. The card reads only the work's merged title, its progress and the value of
 * resolveDisplayName. It reports taps through the caller's lambda and holds no state of its own.
 */
package composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.melrelio.app.ui.actor.ActorDisplayWork

/** Composables of the actor page that its Java item contents call. */
object ActorComposables {

    /**
     * One work in the actor page's works grid: its poster (with the played part as a bar along the
     * bottom when it is in progress) and its title below. A tap runs [onClick].
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @JvmStatic
    @Composable
    fun ActorGridItemCard(item: ActorDisplayWork, onClick: () -> Unit) {
        // The clickable sits on the Column, so a tap on either the poster or the title runs
        // onClick.
        Column(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // fillMaxWidth with aspectRatio(2f / 3f) sets the height from the cell's width: a 120
            // dp wide cell gives a 180 dp high poster. Clip comes before background, so the
            // placeholder fill is rounded too.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2f / 3f)
                    .clip(RoundedCornerShape(8.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant),
            ) {
                // A null or blank value skips GlideImage, and the surfaceVariant box stays as the
                // placeholder. Crop fills the 2:3 box, trimming an image of another shape.
                val poster = item.resolveDisplayName()
                if (!poster.isNullOrBlank()) {
                    GlideImage(
                        model = poster,
                        contentDescription = item.merged.title,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
                // A barely started work still shows a sliver of progress.
                item.merged.inProgressFraction?.let { progress ->
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .fillMaxWidth()
                            .height(2.5.dp)
                            .background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.6f)),
                    ) {
                        // This fill draws over the 0.6 alpha scrim track from the start edge.
                        // coerceIn keeps its width between 2 and 100 percent: 0.005 shows as 0.02,
                        // 1.3 as the full width and a negative value as 0.02.
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .fillMaxWidth(progress.toFloat().coerceIn(0.02f, 1f))
                                .background(MaterialTheme.colorScheme.primary),
                        )
                    }
                }
            }
            // One ellipsized line keeps cards of equal width at the same height, however long the
            // title.
            Text(
                text = item.merged.title,
                fontSize = 13.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
