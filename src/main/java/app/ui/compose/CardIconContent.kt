/*
 * Renders the current episode list mode as an icon, centred in a box that fills the space its
 * parent gives it, with a localized content description for accessibility.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import app.res.FeedbackUtils
import com.melrelio.app.R

/**
 * Centered 13.5dp icon whose image depends on whether [kind] is [EpisodeListMode.CARD].
 */
class CardIconContent(private val kind: EpisodeListMode) {

    /**
     * Must run inside composition, because painterResource reads resources through the
     * composition.
     */
    @Composable
    fun Content() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(
                    if (kind == EpisodeListMode.CARD) R.drawable.ic_grid_view_24
                    else R.drawable.ic_view_list_24
                ),
                contentDescription = FeedbackUtils.getLocalizedString(R.string.view_mode),
                modifier = Modifier.size(13.5.dp)
            )
        }
    }
}
