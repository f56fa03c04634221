/*
 * Fills the screen with a dark column: a fixed 80dp header row holding the title plus refresh and
 * back buttons, and below it a body chosen from the items and state. With no items, the body is an
 * error card, a loading panel or a centered icon, depending on state; otherwise the items fill a
 * lazy grid whose content lambda is built and remembered. The header and loading-panel buttons
 * call onRetry, while onRefresh only goes to the error card and the grid builder.
 */
package app.media3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.res.errorCard
import app.media.PlaybackRecord
import app.analytics.getLocalizedString
import app.ui.widget.InfoPanel
import com.melrelio.app.R

/**
 * gridState comes from the caller, so the scroll position is kept outside this composable.
 */
@Composable
fun MediaGridContent(items: List<PlaybackRecord>, state: GridSection, onRefresh: () -> Unit,
    onRetry: () -> Unit, gridState: LazyGridState,
    onItemClick: (PlaybackRecord) -> Unit, isSelectable: Boolean,
    title: String, onBack: () -> Unit) {
    // The grid uses adaptive columns of at least 129dp. For example, 1000dp of width minus 96dp of
    // side padding leaves 904dp, and (904 + 18) / (129 + 18) = 6.27 gives 6 columns, which then
    // stretch to share the width.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.background_dark)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header: title followed by the action buttons
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .padding(horizontal = 48.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title takes the remaining width of the header row
            Text(
                text = title,
                color = colorResource(id = R.color.text_primary),
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.weight(1f)
            )

            // The header refresh calls onRetry, not onRefresh.
            ActionButton(getLocalizedString(R.string.button_refresh), {
                onRetry()
            })
            ActionButton(getLocalizedString(R.string.button_back), {
                onBack()
            })

        }

        // Error below the header when in error state
        if (items.isEmpty() && state is ErrorState3) {
            // Error and loading panels replace the body only when the list is empty. If a reload
            // fails while 20 items are loaded, the grid still shows those 20.
            errorCard(state.title, state.message, onRefresh)
        } else if (items.isEmpty() && state is LoadingLayoutState) {
            // This panel's button also calls onRetry.
            InfoPanel(
                getLocalizedString(R.string.loading),
                getLocalizedString(R.string.loading_message),
                getLocalizedString(R.string.button_refresh),
                { onRetry() },
            )
        } else if (items.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // An empty list in any other state shows only the centered server icon.
                MediaServerIconView()
            }
        } else {
            // The builder is recreated whenever any of the five keys changes by equality. Callers
            // passing new lambda instances for onItemClick or onRefresh on each recomposition
            // therefore rebuild it every time.
            val contentBuilder = remember(items, isSelectable, state, onItemClick, onRefresh) {
                LazyGridContentBuilder(items, isSelectable, state, onItemClick, onRefresh)
            }
            // Grid content
            LazyVerticalGrid(
                columns = GridCells.Adaptive(129.dp),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 12.dp),
                state = gridState,
                contentPadding = PaddingValues(
                    start = 48.dp,
                    top = 14.dp,
                    end = 48.dp,
                    bottom = 32.dp
                ),
                verticalArrangement = Arrangement.spacedBy(18.dp),
                horizontalArrangement = Arrangement.spacedBy(18.dp),
                content = contentBuilder
            )
        }

    }
}
