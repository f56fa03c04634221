package app.home2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Grid item that shows the alert text, plus a spinner while loadingState reports loading. Reading
 * loadingState.value here makes the row recompose when it changes.
 */
class AlertContent(
    val text: String,
    val palette: AppColors,
    val loadingState: MutableState<HomePanoramaChartListUiState>
) {
    @Composable
    operator fun LazyGridItemScope.invoke() = Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        BasicText(
            text = text,
            modifier = Modifier.weight(1f, fill = false),
            style = AppTypography.label.copy(
                color = palette.accent
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        if (loadingState.value.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(14.dp),
                color = palette.accent,
                strokeWidth = 1.8.dp
            )
        }
    }
}
