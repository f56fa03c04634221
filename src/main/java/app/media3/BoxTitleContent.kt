/*
 * Draws the filter title as one semibold 16sp text at the top-start of a box padded 26dp left and
 * right and 14dp top and bottom.
 */
package app.media3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.res.FeedbackUtils

@Composable
fun BoxTitleContent() {
    Box(
        modifier = Modifier.padding(horizontal = 26.dp, vertical = 14.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = FeedbackUtils.getLocalizedString(R.string.allmanga_filter_title),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
