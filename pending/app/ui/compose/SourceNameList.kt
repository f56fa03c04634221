package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.home2.AppColors
import app.home2.AppTypography
import app.home2.Badge
import app.home2.pressScaleClickable

/**
 * Shows one tappable row per entry in SERVER_TYPES and passes the type string to
 * onSelect.
 */
class SourceNameList(
    private val onSelect: (String) -> Unit,
    private val palette: AppColors,
) {
    @Composable
    operator fun invoke() {
        SERVER_TYPES.forEachIndexed { index, type ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .pressScaleClickable { onSelect(type) }
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The badge and name are 12.dp apart through spacedBy. The name's weight gives it
                // all remaining width.
                Badge(type, 28.dp, palette)
                BasicText(
                    text = stringResource(getServerNameRes(type)),
                    modifier = Modifier.weight(1f),
                    style = AppTypography.body.copy(color = palette.textPrimary),
                )
            }
            // Dividers go only between rows, never after the last one. With three types, two
            // dividers are drawn; an empty list draws nothing.
            if (index < SERVER_TYPES.lastIndex) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(palette.divider)
                )
            }
        }
    }
}
