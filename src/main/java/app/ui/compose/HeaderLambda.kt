/*
 * Renders the localized playback heading as a lazy-list item, in 18 sp semibold text coloured from
 * resources.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.res.FeedbackUtils
import com.melrelio.app.R

class HeaderLambda {
    /**
     * The LazyItemScope receiver means this can only be invoked from a lazy list item's content
     * block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Text(
            text = FeedbackUtils.getLocalizedString(R.string.mine_playback),
            color = colorResource(id = R.color.mine_display7),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
