/*
 * Draws one episode badge in Compose for TV: a centred rank number with optional markers for
 * progress, watched and unavailable states. The caller builds a BadgeOverlay with a label, record,
 * colour, metadata and a shared MutableState<Boolean>, then calls the instance like a function to
 * render it. Reading highlighted during composition means any change to its value recomposes the
 * badge, switching the number's weight and the markers' colours and alpha.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import app.media.LocationRecord
import com.melrelio.app.R
import com.melrelio.app.ui.player.TvEpisodeMetadata

/**
 * highlighted is supplied and owned by the caller; this class only reads it.
 */
class BadgeOverlay(
    val label: String,
    val episodeRecord: LocationRecord,
    val color: Color,
    val episode: TvEpisodeMetadata,
    val highlighted: MutableState<Boolean>
) {
    /**
     * The operator form lets callers write badge(scope) instead of naming a method.
     */
    @Composable
    operator fun invoke(scope: BoxScope) {
        // The label becomes the whole badge's content description, and the icons below pass null
        // so they add no description of their own.
        Box(
            Modifier.fillMaxSize().semantics { contentDescription = label },
            contentAlignment = Alignment.Center
        ) {
            // Shows episodeRecord.rank as text, using SemiBold while highlighted and Medium
            // otherwise.
            Text(
                text = episodeRecord.rank.toString(),
                color = color,
                fontSize = 18.sp,
                fontWeight = if (highlighted.value) FontWeight.SemiBold else FontWeight.Medium,
                lineHeight = 22.sp,
            )
            // Any non-null progress shows the dot; its value doesn't change the dot's size or
            // position.
            if (episode.progress != null) {
                // A 4dp dot sits 6dp above the bottom edge, primary at 0.7 alpha when highlighted,
                // muted otherwise.
                Box(
                    Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 6.dp)
                        .size(4.dp)
                        .background(
                            color = if (highlighted.value) colorResource(R.color.hh_primary).copy(alpha = 0.7f) else colorResource(R.color.hh_muted),
                            shape = CircleShape
                        ),
                )
            }
            // The circle behind the check uses alpha 0.12 when highlighted and 0.38 otherwise, so
            // it is fainter on a highlighted badge.
            if (episode.watched) {
                Box(
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(4.dp)
                        .size(10.dp)
                        .background(
                            color = colorResource(R.color.txt1).copy(alpha = if (highlighted.value) 0.12f else 0.38f),
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // A 5.5dp check is centred in the 10dp circle and tinted with the background
                    // colour.
                    Icon(
                        painter = painterResource(R.drawable.ic_check),
                        contentDescription = null,
                        modifier = Modifier.size(5.5.dp),
                        tint = colorResource(R.color.background),
                    )
                }
            }
            // Each marker uses its own spot (top-start, top-end, bottom-centre), so all three can
            // appear together without overlapping.
            if (episode.unavailable) {
                Icon(
                    painter = painterResource(R.drawable.ic_warn),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(3.dp)
                        .size(10.dp),
                    tint = colorResource(R.color.txt3),
                )
            }
        }
    }
}
