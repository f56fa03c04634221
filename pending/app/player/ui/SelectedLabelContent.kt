/*
 * Lays out a single-line row inside a box: a caller-supplied leading composable, a label that
 * takes the remaining width and ends with an ellipsis, and a check mark shown only when the row is
 * selected.
 */
package app.player.ui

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
import androidx.tv.material3.Text

internal class SelectedLabelContent(
    private val content: @Composable () -> Unit,
    private val text: String,
    private val selected: Boolean
) : @Composable BoxScope.() -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) = Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 9.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        content()
        // Weight 1f makes the label take the width left after the leading content and the check
        // mark, so a long label is cut off instead of pushing the mark out of the row.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        if (selected) {
            Text(text = "✓", fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
    }
}
