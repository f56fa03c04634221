/*
 * Draws a shelf label as a text row that, while selected, gains horizontal padding and a small
 * trailing icon.
 */
package app.media3

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

/**
 * Label row inside a surface; the icon is shown while selected.
 */
@Composable
fun BoxScope.ShelfLabelContent(
    selectedState: State<Boolean>,
    label: String
) {
    // Reading selectedState.value here subscribes the row, so a selection change recomposes the
    // padding and the icon together; when unselected the padding is 0.dp.
    Row(
        modifier = Modifier.padding(
        horizontal = if (selectedState.value) 23.dp else 0.dp,
        vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
        )
        if (selectedState.value) {
            // With a null contentDescription, accessibility treats the icon as decorative, and the
            // label text alone conveys the meaning.
            Icon(
                painter = painterResource(id = R.drawable.ic_profile),
                contentDescription = null,
                modifier = Modifier.size(14.dp)
            )
        }
    }
}
