/*
 * Draws a full-screen sheet for editing which home sections appear and in what order. A dimmed
 * backdrop and a confirm-labelled header text both call the same dismiss callback. Below the
 * header is a scrolling body. It always shows a card of built-in collections. It adds a
 * user-sections card only when the UI state has libraries, and a reset card only when any stored
 * preference list is non-empty. The body reads the current UI state while it composes. Each card
 * is built as a small content object and invoked on the spot, and it gets the view model so its
 * edits reach it.
 */
package app.home2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.evvanor.EvvanorPanHelper

/**
 * Keeps no state of its own. Everything comes from the constructor, and a new instance with fresh
 * values is expected whenever the inputs change.
 */
class ScreenContent(
    val palette: AppColors,
    val onDismiss: () -> Unit,
    val preferences: HomePanoramaPreferences,
    val uiState: State<HomePanoramaUiState>,
    val context: Context,
    val resultMap: Map<String, HomePanoramaCollection>,
    val selectionMap: Map<String, HomePanoramaCollectionDescriptor>,
    val viewModel: HomeViewModel2,
) {
    @Composable
    operator fun invoke() {
        // The top inset lets the sheet begin 24dp below the status bar, so a little backdrop
        // always stays visible above it for dismissal.
        val statusTop =
            WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        // The bottom inset is added to the scroll body's bottom padding, so the last card can
        // scroll clear of the navigation bar.
        val navBottom =
            WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        // Dimmed backdrop; a click outside the sheet dismisses it
        Box(
            Modifier.fillMaxSize()
                .background(palette.scrim.copy(alpha = 0.32f))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onDismiss
                ),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The sheet consumes clicks so they don't reach the backdrop
            Column(
                Modifier.padding(top = statusTop + 24.dp)
                    .widthIn(max = 640.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .background(palette.surface)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = remember { EmptyAction() }
                    )
            ) {
                // A fixed 56dp header. The title and the dismiss text are overlaid in one Box,
                // aligned centre and end.
                Box(
                    Modifier.fillMaxWidth()
                        .height(56.dp)
                        .padding(horizontal = 16.dp)
                ) {
                    BasicText(
                        stringResource(R.string.home_sections_edit_title),
                        Modifier.align(Alignment.Center),
                        AppTypography.title.copy(color = palette.onSurface)
                    )
                    // The padding comes after the click modifier, so the 8dp around the text stays
                    // inside the tappable area. Tapping it calls onDismiss, the same callback as
                    // tapping the backdrop.
                    BasicText(
                        stringResource(R.string.plex_connect_confirm),
                        Modifier.align(Alignment.CenterEnd)
                            .chromeClickable(null, onDismiss)
                            .padding(8.dp),
                        AppTypography.action.copy(
                            color = palette.onSurface,
                            fontWeight = FontWeight.SemiBold
                        )
                    )
                }
                // verticalScroll comes before the padding, so the padding scrolls together with
                // the cards.
                Column(
                    Modifier.verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp)
                        .padding(bottom = navBottom + 24.dp)
                ) {
                    // The weighted label fills the leftover width, which pushes the reorder hint
                    // to the right edge.
                    Row(
                        Modifier.fillMaxWidth()
                            .padding(start = 4.dp, top = 8.dp, end = 4.dp, bottom = 8.dp)
                    ) {
                        // Section label for the built-in collections card that follows.
                        BasicText(
                            stringResource(R.string.home_sections_builtin),
                            Modifier.weight(1f),
                            AppTypography.label.copy(color = palette.primary)
                        )
                        BasicText(
                            stringResource(R.string.home_sections_reorder_hint),
                            style = AppTypography.label.copy(color = palette.onSurfaceVariant)
                        )
                    }
                    // Reading uiState.value during composition subscribes this block to the state,
                    // so the lists redraw when the view model publishes a new state.
                    val state = uiState.value
                    val collections = state.collectionItems()
                    // The order used to build the list comes from the state's preferences, not
                    // from the preferences passed to the constructor.
                    val statePreferences = state.preferences
                    // Ordered modules without the two this list leaves out: the featured row, which
                    // the card shows on its own, and the connect entry, which always shows.
                    val visibleCollections = EvvanorPanHelper.buildCategories(collections, statePreferences.order)
                        .filter { it != FeaturedCategory && it != ConnectAction }
                    // The card content is rebuilt on every composition and invoked right away
                    // inside the rounded card.
                    RoundedCard(palette) {
                        // Gets only the filtered list, together with the result and selection maps
                        // used to describe each entry.
                        CollectionsCardContent(
                            context,
                            resultMap,
                            palette,
                            preferences,
                            selectionMap,
                            visibleCollections,
                            viewModel
                        )()
                    }
                    // With an empty library list, both this label and the user-sections card are
                    // left out.
                    if (uiState.value.libraries.isNotEmpty()) {
                        BasicText(
                            stringResource(R.string.home_sections_user),
                            Modifier.padding(start = 4.dp, top = 24.dp, bottom = 8.dp),
                            AppTypography.label.copy(color = palette.primary)
                        )
                        RoundedCard(palette) {
                            // Gets the whole state holder rather than one snapshot, so it can read
                            // the libraries itself.
                            UserSectionsCardContent(uiState, preferences, palette, viewModel)()
                        }
                    }
                    // Only shown once the preferences differ from the defaults
                    if (!(preferences.order.isEmpty() && preferences.hidden.isEmpty() && preferences.shown.isEmpty() && preferences.pinned.isEmpty())) {
                        // The spacer exists only along with the reset card. If all four preference
                        // lists are empty, neither is drawn and no gap is left at the bottom.
                        Spacer(Modifier.height(24.dp))
                        RoundedCard(palette) {
                            // Resetting goes through the view model.
                            ResetCardContent(viewModel, palette)()
                        }
                    }
                }
            }
        }
    }
}
