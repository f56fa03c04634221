/*
 * Draws a titled episode shelf inside a column: a heading from a string resource, a fixed 16 dp
 * gap, then ContentScreenRows wrapped in provideBringIntoView. The episode list and click callback
 * are held as plain properties and passed through unchanged. Callers run the layout through invoke
 * with a ColumnScope, as if it were a composable function.
 */
package app.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.media.LocationRecord
import app.res.FeedbackUtils

class DetailShelfContent(
    val episodes: List<LocationRecord>,
    val onEpisodeClick: (LocationRecord) -> Unit,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The 48 dp horizontal inset applies only to the heading. The rows below are laid out
        // without it.
        Text(
            text = FeedbackUtils.getLocalizedString(2131886177),
            modifier = Modifier.padding(horizontal = 48.dp),
            color = colorResource(2131099861),
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(16.dp))

        provideBringIntoView {
            ContentScreenRows(
                episodes = episodes,
                onEpisodeClick = onEpisodeClick,
            )
        }
    }
}
