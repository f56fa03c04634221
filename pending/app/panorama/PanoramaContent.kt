/*
 * Draws a customization sheet anchored to the bottom of the screen, over a dimmed scrim. Tapping
 * the scrim or the Done label calls onClick. Taps inside the sheet are consumed by a no-op
 * clickable, so they never reach the scrim. The sheet holds a fixed header and a scrolling body.
 * The body always has a sections card built from preferences and actions. When uiState holds
 * libraries, it also has an artwork card.
 */
package app.panorama

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

private class PanoramaContent(
    val theme: ColorScheme,
    val onClick: () -> Unit,
    val preferences: HomePanoramaPreferences,
    val actions: PanoramaViewModel,
    val uiState: MutableState<ArtworkListState>
) {
    @Composable
    operator fun invoke() {
        // The status bar's top inset is added to 24.dp, so the sheet always stops below the status
        // bar; a 24dp inset gives a 48dp gap.
        val statusBarPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        // The navigation bar's bottom inset feeds the scroll body's bottom padding, so the last
        // card can scroll clear of the navigation bar.
        val navigationBottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        // This is remembered so the same interaction source survives recomposition; with
        // indication set to null, a tap on the scrim shows no ripple.
        val backgroundInteraction = remember { MutableInteractionSource() }
        // This box fills the screen, dims it with the scrim colour at 32% alpha and sends taps to
        // onClick. Its BottomCenter alignment keeps the sheet at the bottom, and on wide screens
        // it centres the sheet horizontally.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(theme.scrim.copy(alpha = 0.32f))
                    .clickable(
                        interactionSource = backgroundInteraction,
                        indication = null,
                        onClick = onClick
                    ),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Modifier order matters here. widthIn caps the sheet at 640dp wide, and clip comes
            // before background so only the top corners are rounded. The empty clickable swallows
            // taps on the sheet so they do not dismiss it through the scrim.
            Column(
                modifier =
                    Modifier
                        .padding(top = statusBarPadding + 24.dp)
                        .widthIn(max = 640.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                        .background(theme.surface)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {}
                        )
            ) {
                // The header is a fixed 56dp bar outside the scrolling column, so it stays in view
                // while the body scrolls.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(56.dp)
                            .padding(horizontal = 16.dp)
                ) {
                    BasicText(
                        text = stringResource(R.string.panorama_customize),
                        modifier = Modifier.align(Alignment.Center),
                        style = TextStyles.titleSmall.copy(color = theme.onSurface)
                    )
                    // Done calls the same onClick as a scrim tap. Its padding comes after
                    // pressScaleClickable, so the 8dp around the text also counts as the touch
                    // target.
                    BasicText(
                        text = stringResource(R.string.generic_done),
                        modifier =
                            Modifier
                                .align(Alignment.CenterEnd)
                                .pressScaleClickable(onClick = onClick)
                                .padding(8.dp),
                        style = TextStyles.bodyLarge.copy(color = theme.onSurface, fontWeight = FontWeight.SemiBold)
                    )
                }
                // Only this column scrolls; its bottom padding is the navigation inset plus 24dp.
                Column(
                    modifier =
                        Modifier
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = 16.dp)
                            .padding(bottom = navigationBottomPadding + 24.dp)
                ) {
                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(start = 4.dp, top = 8.dp, end = 4.dp, bottom = 8.dp)
                    ) {
                        // weight(1f) lets the label take the leftover width, which pushes the hint
                        // to the row's end.
                        BasicText(
                            text = stringResource(R.string.panorama_sections),
                            modifier = Modifier.weight(1f),
                            style = TextStyles.bodySmall.copy(color = theme.onSurfaceVariant)
                        )
                        BasicText(
                            text = stringResource(R.string.panorama_sections_hint),
                            style = TextStyles.bodySmall.copy(color = theme.outline)
                        )
                    }
                    // The sections card is shown whether or not any libraries exist.
                    Card(colors = theme) {
                        FeaturedSectionContent(theme = theme, preferences = preferences, actions = actions)
                    }
                    // Reading uiState.value during composition recomposes this block when the
                    // state changes; with an empty library list, both the artwork heading and its
                    // card are left out.
                    if (uiState.value.libraries.isNotEmpty()) {
                        BasicText(
                            text = stringResource(R.string.panorama_artwork),
                            modifier = Modifier.padding(start = 4.dp, top = 24.dp, bottom = 8.dp),
                            style = TextStyles.bodySmall.copy(color = theme.onSurfaceVariant)
                        )
                        // ArtworkList receives the MutableState itself, not a snapshot of its
                        // value.
                        Card(colors = theme) { ArtworkList(uiState, preferences, theme, actions) }
                    }
                }
            }
        }
    }
}
