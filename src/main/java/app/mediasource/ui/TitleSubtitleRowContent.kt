/*
 * Returns Box content that shows a title and a right-hand subtitle in one padded row. The title is
 * styled differently when the row is selected.
 */
package app.mediasource.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Text

fun titleSubtitleRowContent(
    title: String,
    subtitle: String,
    selected: Boolean
): @Composable BoxScope.() -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A selected title uses normal weight at 55% alpha, while an unselected one uses medium
        // weight at full color. Weight 1f lets the title take the leftover width and ellipsize.
        Text(
            text = title,
            fontSize = 15.sp,
            fontWeight = if (selected) FontWeight.Normal else FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            color = if (selected) LocalContentColor.current.copy(alpha = 0.55f) else LocalContentColor.current,
            modifier = Modifier.weight(1f),
        )
        // The subtitle has no weight or ellipsis, so it keeps its measured width and the title
        // gives up space first.
        Text(
            text = subtitle,
            fontSize = 13.sp,
            maxLines = 1,
            color = LocalContentColor.current.copy(alpha = 0.7f),
        )
    }
}
