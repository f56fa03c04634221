/*
 * Draws one actor work as a full-size poster tile. A cropped image fills the box when one is
 * available, and a thin two-layer bar along the bottom edge shows the merged work's in-progress
 * fraction when it has one. The outer box's semantics give the only accessibility label.
 */
package com.melrelio.app.ui.actor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.melrelio.app.R

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun ActorWorkPosterContent(
    item: ActorDisplayWork,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .semantics(false) {
                // The image passes a null description, so this label is what accessibility
                // services read for the tile.
                contentDescription = item.resolveWorkContentDescription()
            },
    ) {
        // The image is requested only when resolveDisplayName() is non-blank; otherwise the tile
        // shows only the bar, if any, on an empty box.
        if (!item.resolveDisplayName().isNullOrBlank()) {
            GlideImage(
                model = item.resolveDisplayName(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
        val progress = item.merged.inProgressFraction
        if (progress != null) {
            // Clamping keeps a sliver visible for tiny values and stops overflow: 0.0 becomes
            // 0.02, 1.4 becomes 1.0, and 0.35 stays 0.35.
            val fraction = progress.toFloat().coerceIn(0.02f, 1f)
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .height(2.5.dp)
                    .background(colorResource(R.color.hm_scrim_strong).copy(alpha = 0.6f)),
            ) {
                // The inner box fills that fraction of the track's width from its start edge.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(fraction)
                        .background(colorResource(R.color.hm_primary)),
                )
            }
        }
    }
}
