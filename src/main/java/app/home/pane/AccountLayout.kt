/*
 * Builds the home source pane as a composable, driven by a state snapshot and a callback object
 * given at construction. invoke reads the available width from a BoxWithConstraintsScope and
 * derives paddings, spacing and column counts from it. It then stacks a spacer, a fixed action row
 * and a scrolling column. That column holds the optional source cards, a servers heading with a
 * layout toggle, and either an add-server grid or a server summary with a list. User actions leave
 * through the callbacks, and the two MutableState fields are passed on to the menu and add
 * handlers.
 */
package app.home.pane

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.landing.ThemeColors
import app.home2.AppColors
import app.home2.AppTypography
import app.ui.compose.MediaServerCardState
import app.media2.PlayerComposables
import app.ui.compose.ServerGrid
import app.ui.compose.ServerGridLayout
import app.ui.compose.ServerList
import app.ui.compose.ServerSummary
import app.home2.drawTintedIcon
import app.landing.HomeRowActionHandler
import com.melrelio.app.R
import com.melrelio.app.ui.account.ClickAction
import com.melrelio.app.ui.account.DeferredComposable

/**
 * spacerHeight is the gap above the action row. bottomPadding is added to a fixed 30 dp at the
 * bottom of the scrolling content. title is passed as the filter to both server layouts.
 */
class AccountLayout(
    private val spacerHeight: Dp,
    private val colors: AppColors,
    private val uiState: HomeSourcePaneState,
    private val callbacks: ServerListCallbacks,
    private val bottomPadding: Dp,
    private val title: String,
    private val selectedState: MutableState<MediaServerCardState?>,
    private val pendingState: MutableState<Boolean>,
) {

    /**
     * Takes a BoxWithConstraintsScope, so it has to be called from inside BoxWithConstraints
     * content. Every value is re-read from uiState on each recomposition, so nothing here caches
     * state between frames.
     */
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // The threshold is inclusive: a 700 dp wide box counts as wide, and a 699 dp box uses the
        // narrow paddings, spacing and column counts.
        val wide = scope.maxWidth >= 700.dp
        val horizontalPadding = if (wide) 24.dp else 16.dp

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The spacer and the action row sit in the outer column, outside the scroll modifier.
            // They stay in place while the content below scrolls.
            Spacer(modifier = Modifier.height(spacerHeight))
            PlayerComposables.actionRow(
                colors = colors,
                horizontalPadding = horizontalPadding,
                showsSort = uiState.showsSort,
                actions = callbacks,
            )
            // verticalScroll comes before the paddings, so the paddings belong to the scrolled
            // content and move with it. Example: with bottomPadding of 56 dp the content ends with
            // 86 dp of empty space, keeping the last item clear of anything overlaid at the
            // bottom.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = horizontalPadding)
                    .padding(
                        top = if (wide) 18.dp else 12.dp,
                        bottom = bottomPadding + 30.dp,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The source cards appear only when hasHomeSources is true. The folder card also
                // needs melreLioFolder to be non-null.
                if (uiState.hasHomeSources) {
                    // Stacks the panorama card and the optional folder card with 12 dp (wide) or
                    // 10 dp (narrow) between them. A 24 dp bottom gap separates them from the
                    // servers heading.
                    Column(
                        modifier = Modifier.padding(bottom = 24.dp),
                        verticalArrangement = Arrangement.spacedBy(if (wide) 12.dp else 10.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The panorama card has no manage action, so its long press is null.
                        PlayerComposables.card(
                            colors = colors,
                            isSelected = uiState.showsPanorama,
                            title = stringResource(R.string.shelf_panorama),
                            subtitle = {
                                BasicText(
                                    stringResource(R.string.compose_section_heading),
                                    style = AppTypography.textStyle.copy(color = colors.contentColor),
                                    softWrap = false,
                                    maxLines = 1,
                                )
                            },
                            trailing = { drawTintedIcon(iconRes = R.drawable.ic_settings, size = 20.dp, tint = colors.textPrimary) },
                            haptic = null,
                            onClick = { callbacks.selectPanorama() },
                        )

                        // Unlike the panorama card, this card routes its long press to
                        // manageMelreLio and its click to selectMelreLio directly. Its subtitle
                        // and trailing slots come from separate classes rather than inline
                        // lambdas.
                        uiState.melreLioFolder?.let { folder ->
                            PlayerComposables.card(
                                colors = colors,
                                isSelected = uiState.melreLioSelected,
                                title = folder.name,
                                subtitle = DeferredComposable(uiState, colors) as @Composable () -> Unit,
                                trailing = ComposableSurface() as @Composable () -> Unit,
                                haptic = callbacks.manageMelreLio,
                                onClick = callbacks.selectMelreLio,
                            )
                        }
                    }
                }

                // The heading row always shows, even when the server list is empty.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp)
                        .padding(bottom = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) lets the title take the leftover width, which pushes the toggle
                    // to the end of the row. The semantics block marks the title as an
                    // accessibility heading.
                    BasicText(
                        text = stringResource(R.string.shelf_servers),
                        modifier = Modifier
                            .weight(1f)
                            .semantics { heading() },
                        style = AppTypography.heading.copy(color = colors.textPrimary),
                    )
                    // The toggle appears only when servers exist, because with no servers the add
                    // grid below has no layout to switch.
                    if (uiState.servers.isNotEmpty()) {
                        PlayerComposables.viewModeToggle(
                            currentMode = uiState.layout,
                            colors = colors,
                            actualOnChange = callbacks.setLayout,
                        )
                    }
                }

                // With no servers, a grid of add options replaces the summary and the list, in 4
                // columns on wide screens and 2 on narrow ones.
                if (uiState.servers.isEmpty()) {
                    Spacer(modifier = Modifier.height(8.dp))
                    ServerGrid(
                        colors = colors,
                        columns = if (wide) 4 else 2,
                        onAdd = { callbacks.addServer(it) },
                        onAddDiscovered = { callbacks.addDiscoveredServer(it) },
                    )
                } else {
                    // 6 dp above and 10 dp below the summary set it apart from the heading and the
                    // server layout.
                    Spacer(modifier = Modifier.height(6.dp))
                    ServerSummary(
                        servers = uiState.servers,
                        colors = colors,
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // animateContentSize with a 240 ms tween eases the height change when the
                    // layout switches or the server count changes.
                    Column(
                        modifier = Modifier.animateContentSize(tween(240)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // When layout equals HomeParams.LIST, ServerGridLayout renders. Any other
                        // value renders ServerList with a column count and reordering.
                        if (uiState.layout == HomeParams.LIST) {
                            // compact receives true on wide screens. Calling remember without keys
                            // creates each handler once for this spot in the composition and keeps
                            // it across recompositions, together with the state objects it
                            // captured first.
                            ServerGridLayout(
                                servers = uiState.servers,
                                selected = uiState.selectedServerId,
                                colors = colors,
                                compact = wide,
                                filter = title,
                                onOpen = { callbacks.selectServer(it) },
                                onMenu = remember { HomeRowActionHandler(2, selectedState) },
                                onAdd = remember { ClickAction(1, pendingState) },
                            )
                        } else {
                            // These remember calls sit in a different branch from the ones above,
                            // so switching the layout builds fresh handlers. Only this layout
                            // forwards reordering to callbacks.reorderServers.
                            ServerList(
                                servers = uiState.servers,
                                selected = uiState.selectedServerId,
                                colors = colors,
                                columns = if (wide) 3 else 2,
                                filter = title,
                                onOpen = { callbacks.selectServer(it) },
                                onMenu = remember { HomeRowActionHandler(2, selectedState) },
                                onAdd = remember { ClickAction(1, pendingState) },
                                onReorder = { callbacks.reorderServers(it) },
                            )
                        }
                    }
                }
            }
        }
    }
}
