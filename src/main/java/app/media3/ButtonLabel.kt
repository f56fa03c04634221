/*
 * Shows a label at 13sp medium weight; as a RowScope extension it can only be called inside a
 * Row's content.
 */
package app.media3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

@Composable
fun RowScope.ButtonLabel(label: String) {
    Text(
        text = label,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium
    )
}
