/*
 * Shows one line of centered, semi-bold 14sp text from a string resource, padded 24dp at each side
 * and at least 42dp tall.
 */
package app.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

@Composable
private fun EmptyStateMessage() {
    // heightIn sets only a minimum, so the box never shrinks below 42dp but may grow taller.
    Box(Modifier.padding(horizontal = 24.dp).heightIn(min = 42.dp), contentAlignment = Alignment.Center) {
        // With maxLines = 1, long text stays on one line and does not wrap.
        androidx.tv.material3.Text(stringResource(R.string.confirm_remove_keep), fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
    }
}
