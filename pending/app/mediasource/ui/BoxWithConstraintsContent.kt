/*
 * Composes the detail screen for one media server: a header, then a vertically scrolling,
 * horizontally centred column holding the server card, an overview section and an actions section.
 * The folderState parameter drives everything below the header. It overrides the item's own state
 * on the card, selects which overview body is shown, and is what the badge, summary and actions
 * panel report back. Each of those reports a new state through the single onFolderStateChange
 * callback rather than mutating anything locally. Busy and error flags only affect the header menu
 * and the item actions.
 */
package app.mediasource.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melrelio.app.R
import servers.DetailSection
import servers.MediaServerFolderState
import theme.ScreenPalette

@Composable
internal fun BoxWithConstraintsScope.MediaServerDetailContent(
    palette: ScreenPalette,
    item: MediaServerCardState,
    isBusy: Boolean,
    isError: Boolean,
    folderState: MediaServerFolderState,
    onAdd: () -> Unit,
    onRefresh: () -> Unit,
    onBack: () -> Unit,
    onFolderStateChange: (MediaServerFolderState) -> Unit,
    bottomScrollPadding: Dp,
    itemWidth: Dp,
) {
    // Wide screens get more horizontal padding
    val expanded = maxWidth >= 700.dp
    Column(modifier = Modifier.fillMaxSize()) {
        // The top gap is sized by the itemWidth argument, not a fixed value.
        Spacer(Modifier.height(itemWidth))
        // True only when neither busy nor in error, and passed to the header.
        val menuVisible = !isBusy && !isError

        MediaServerHeader(palette, menuVisible, onRefresh, onBack)

        // This outer column fills the width and owns the scroll, so the capped inner column stays
        // centred.
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The width is capped at 640dp. The bottom padding adds 24dp to the caller's value,
            // for example 56dp + 24dp = 80dp, so the last caption can scroll clear of that space.
            Column(
                modifier = Modifier
                    .widthIn(max = 640.dp)
                    .fillMaxWidth()
                    .padding(horizontal = if (expanded) 24.dp else 16.dp)
                    .padding(top = 16.dp, bottom = bottomScrollPadding + 24.dp),
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp, bottom = 24.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The copy swaps in the current folderState so the card and the sections below
                    // show the same state.
                    MediaItemCard(
                        item = item.copy(folderState = folderState),
                        palette = palette,
                        modifier = Modifier.widthIn(max = 240.dp),
                    )
                }

                MediaSectionTitle(text = stringResource(R.string.media_detail_overview), palette = palette)
                // Keyed on both inputs, the action is rebuilt whenever the callback or state
                // changes; otherwise the badge would report from a stale folderState.
                val style = remember(onFolderStateChange, folderState) { LaunchAction(onFolderStateChange, folderState) }
                IconStyleBadge(folderState.section, palette, style)
                Box(
                    modifier = Modifier.padding(top = 12.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Chooses one of three bodies from the current section: a caption, the folder
                    // summary, or the item actions.
                    when (folderState.section) {
                        DetailSection.DetailSectionHeader -> MediaCaption(stringResource(R.string.media_detail_compact), palette)
                        DetailSection.DetailSummaryText -> FolderSummary(
                            folderState = folderState,
                            palette = palette,
                            onFolder = onFolderStateChange,
                        )
                        // Only this branch sees isBusy and onAdd, and it builds its target from
                        // the item.
                        DetailSection.DetailOverviewText -> ItemActions(
                            target = item.actionTarget(),
                            folderState = folderState,
                            isBusy = isBusy,
                            palette = palette,
                            onAdd = onAdd,
                        )
                    }
                }

                MediaSectionTitle(
                    text = stringResource(R.string.media_detail_actions),
                    palette = palette,
                    modifier = Modifier.padding(top = 28.dp),
                )
                // Reports through the same callback as the summary and badge, so all edits funnel
                // to one place.
                ActionsPanel(
                    folderState = folderState,
                    palette = palette,
                    onAction = onFolderStateChange,
                )
                MediaCaption(
                    text = stringResource(R.string.media_detail_actions_note),
                    palette = palette,
                    modifier = Modifier.padding(top = 8.dp),
                )
            }
        }
    }
}
