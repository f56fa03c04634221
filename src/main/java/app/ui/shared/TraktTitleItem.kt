/*
 * Defines a lazy-list item showing a string resource as a 38 sp semibold title in an accent color,
 * inset 19 dp from the start and 20 dp from the top, and tagged "trakt-title" for UI tests.
 */
package app.ui.shared

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.melrelio.app.R

/**
 * Because this is held as a value, every use shares one lambda instance, while the string and
 * color still resolve on each composition.
 */
val TraktTitleItem: @Composable LazyItemScope.() -> Unit = {
    val title = stringResource(R.string.playback_forward_step_title)
    val titleColor = colorResource(R.color.accent_graphite)
    Text(
        text = title,
        modifier = Modifier
            .padding(start = 19.dp, top = 20.dp)
            .testTag("trakt-title"),
        color = titleColor,
        fontSize = 38.sp,
        fontWeight = FontWeight.SemiBold,
    )
}
