/*
 * Lays out one library row label: an optional leading slot, the label and a small sort icon,
 * spaced 5dp apart and centered vertically. The single indented flag drives two visuals, the side
 * padding and the icon's opacity.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Text

@Composable
private fun LibraryNode(
    indented: MutableState<Boolean>, leading: (@Composable () -> Unit)?,
    label: String
) {
    // Reading indented.value makes this recompose whenever the state flips; true gives 12dp of
    // side padding, false gives none.
    Row(Modifier.fillMaxHeight().padding(horizontal = if (indented.value) 12.dp else 0.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(5.dp)) {
        // A null leading slot places nothing, so the label then sits first in the row.
        leading?.invoke()
        // A label too long for the row ends with an ellipsis on its one line.
        androidx.tv.material3.Text(label, fontSize = 17.sp, fontWeight = FontWeight.SemiBold, overflow = TextOverflow.Ellipsis, maxLines = 1)
        // The icon keeps the current content color but uses alpha 1 when indented and 0.5
        // otherwise; its null contentDescription keeps it out of accessibility descriptions.
        Icon(
            painterResource(R.drawable.ic_sort_ascending_mark),
            contentDescription = null,
            modifier = Modifier.size(13.dp),
            tint = LocalContentColor.current.copy(if (indented.value) 1f else 0.5f)
        )
    }
}
