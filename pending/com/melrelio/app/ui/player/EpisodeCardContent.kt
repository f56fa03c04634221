/*
 * Builds an episode card's contents as a BoxScope lambda that stacks several layers inside a Box
 * clipped to the given shape. From bottom to top, the layers are a faint episode label, the
 * cropped cover image, a top row of status badges, an optional playing indicator and an optional
 * progress bar. Children draw in declaration order, so each layer covers the ones before it. The
 * item supplies the label, image and status flags. The caller supplies the shape, the colors, the
 * loading flag and the progress fraction.
 */
package com.melrelio.app.ui.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.melrelio.app.R
import common.PlayingIndicator
import app.analytics.StringResources as ResourceText

@OptIn(ExperimentalGlideComposeApi::class)
fun EpisodeCardContent(
    shape: RoundedCornerShape,
    item: TvEpisodeMetadata,
    accentColor: Color,
    imageUrl: String,
    showLoading: Boolean,
    progress: Float?,
    fillColor: Color,
): @Composable BoxScope.() -> Unit = {
    val modifier = Modifier.fillMaxSize().clip(shape)
    Box(modifier) {
        // Declared before the image so the image covers it; the label stays visible wherever no
        // image is drawn, at a quarter of the accent color's opacity.
        val episodeLabel = item.formatEpisodeLabel()
        Text(episodeLabel,
            Modifier.align(Alignment.Center), color = accentColor.copy(alpha = .25f)
        , fontSize = 15.sp)

        // The image loads from the item's own URL and fills the card with crop scaling. The
        // parent's clip trims its corners to the card shape.
        GlideImage( item.imageUrl , imageUrl, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)

        // The row spans the top edge with 5dp padding, so the badges sit just inside the rounded
        // corners.
        Row( Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .padding(5.dp),
            verticalAlignment = Alignment.CenterVertically){
            // The unavailable badge, when shown, takes the left end of the row.
            if (item.unavailable) {
                Icon(
                    painter = painterResource(R.drawable.ic_unavailable_badge),
                    contentDescription = ResourceText.getLocalizedString(R.string.cannot_play_badge),
                    modifier = Modifier.size(14.dp),
                    tint = colorResource(id = R.color.reason_unavailable),
                )
            }
            // The weighted spacer takes all leftover width, so the watched marker stays at the
            // right edge whether or not the unavailable badge is shown.
            Spacer(modifier = Modifier.weight(1f))
            // 已看完标记
            if (item.watched) {
                // The marker is a 15dp green circle at 65% opacity holding an 8dp check tinted
                // with fillColor, the same color as the progress fill.
                Box(
                    modifier = Modifier
                        .size(15.dp)
                        .background(
                            colorResource(id = R.color.green_success).copy(alpha = 0.65f),
                            CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_check_accent_24dp),
                        contentDescription = null,
                        modifier = Modifier.size(8.dp),
                        tint = fillColor
                    )
                }
            }
        }

        // The playing indicator is drawn above the image and badges, centered in the card.
        if(showLoading) {
            PlayingIndicator(Modifier
                .align(Alignment.Center))
        }
        //在卡片底部叠加观看进度线
        val percent = progress
        // A null progress hides the whole bar. A value of 0f still draws the empty track.
        if (percent != null) {
            // The track is inset 6dp on each side and 4dp from the bottom, is 2.5dp tall and uses
            // the accent color at 30% opacity.
            Box(modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 6.dp)
                .padding(bottom = 4.dp)
                .fillMaxWidth(1f)
                .height(2.5.dp)
                .clip(CircleShape)
                .background(color = accentColor.copy(alpha = 0.3f))
            ) {
                // fillMaxWidth takes a fraction of the track width in 0..1. For example, 0.4f
                // fills the left 40% with fillColor.
                Box(Modifier
                    .fillMaxWidth(percent)
                    .fillMaxHeight()
                    .background(color = fillColor, shape = CircleShape)
                )
            }
        }
    }
}
