/*
 * Renders one label/value line: a dimmed label at its natural width on the left and the value
 * right-aligned in the remaining space.
 */
package app.mediasource.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Text

@Composable
fun LabelValueRow(label: String, value: String) {
    // fillMaxSize takes all space the parent allows, so the row's height comes from the caller's
    // constraints.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Having no weight, the label is measured first and a long one squeezes the value; its
        // color is the ambient content color at 65% alpha.
        Text(
            text = label,
            modifier = Modifier,
            color = LocalContentColor.current.copy(alpha = 0.65f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
        // weight(1f) gives the value whatever width is left after the label and the 12dp gap, cut
        // to one line with an ellipsis.
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            color = LocalContentColor.current,
            fontSize = 14.sp,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
