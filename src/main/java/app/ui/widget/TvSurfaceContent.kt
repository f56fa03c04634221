/*
 * Draws one of two layouts into a BoxScope, chosen by kind. Kind 0 shows the payload string as
 * centered medium-weight text, and any other kind fills the box with a record's artwork. The
 * payload is cast according to kind, so a mismatched pair throws ClassCastException during
 * composition. In the artwork branch, semantics built from the record are remembered per record
 * and attached to the filling box, and Glide loads the image from record.artist when it holds
 * text.
 */
package app.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import app.media.PlaybackRecord
import app.ui.compose.SettingsMenuAction
import com.melrelio.app.R

// Surface content: either a centered title (payload: String) or an artwork card
// (payload: PlaybackRecord) with a gradient fallback when there is no image.
class TvSurfaceContent(
    private val kind: Int,
    private val payload: Any
) {
    /**
     * OptIn is needed because GlideImage is marked as an experimental Glide Compose API.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        with(boxScope) {
        // Only kind 0 is special-cased. Every other value, negatives included, falls through to
        // the artwork card.
        when (kind) {
            0 -> {
                // Section header
                val title = payload as String
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 7.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = title,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }
            }
            else -> {
                // Item card
                val record = payload as PlaybackRecord
                // Keying remember on record rebuilds the semantics block only when a different
                // record arrives, so recompositions with the same record reuse it.
                val cardSemantics = remember(record) {
                    SettingsMenuAction(0, record)
                }
                // With mergeDescendants = false, this node does not absorb its children's
                // semantics. Content is aligned to the top start.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .semantics(mergeDescendants = false, properties = cardSemantics),
                    contentAlignment = Alignment.TopStart
                ) {
                    // isNullOrBlank sends null, empty and whitespace-only values to the
                    // placeholder, so Glide is never asked to load them.
                    if (!record.artist.isNullOrBlank()) {
                        GlideImage(
                            model = record.artist,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        // Both gradient stops use the same color, so the fallback renders as a
                        // flat fill of poster_placeholder_bg.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    Brush.linearGradient(
                                        colors = listOf(colorResource(id = R.color.poster_placeholder_bg), colorResource(id = R.color.poster_placeholder_bg))
                                    )
                                )
                        )
                    }
                }
            }
        }
        }
    }
}
